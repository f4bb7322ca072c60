/*
 * Filter panel contract: title and flag setters, a month-year range, show, reset and loading
 * calls.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface MatchFilterView extends BaseView {
    void hideFilterLoading();

    void resetFilter();

    void setFilterChecked(boolean isChecked);

    void setFilterEnabled(boolean isEnabled);

    /**
     * Month comes before year; both are int, so swapped arguments still compile.
     */
    void setFilterRange(int month, int year);

    void setFilterTitle(String title);

    void setFilterVisible(boolean isVisible);

    void showFilter();

    void showFilterLoading();
}
