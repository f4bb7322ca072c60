/*
 * Odds list contract: install an OddsAdapter, set enabled, show or hide empty and loading, and
 * stop refreshing.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.OddsAdapter;

public interface OddsView extends BaseView {
    void hideOddsEmpty();

    void hideOddsLoading();

    void setOddsAdapter(OddsAdapter oddsAdapter);

    void setOddsEnabled(boolean isEnabled);

    void showOddsEmpty();

    void showOddsLoading();

    void stopOddsRefresh();
}
