/*
 * Points table contract: install a GameDataPointsAdapter, set enabled, show an int count, show
 * empty, and show or hide loading.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.GameDataPointsAdapter;

public interface PointsView extends BaseView {
    void hidePointsLoading();

    void setPointsAdapter(GameDataPointsAdapter gameDataPointsAdapter);

    void setPointsEnabled(boolean isEnabled);

    void showPointsCount(int count);

    void showPointsEmpty();

    void showPointsLoading();
}
