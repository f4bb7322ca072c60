/*
 * Minimal list state contract: show or hide loading, an enabled flag, and an empty state.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ListLoadView extends BaseView {
    void hideListLoading();

    void setListEnabled(boolean isEnabled);

    void showListEmpty();

    void showListLoading();
}
