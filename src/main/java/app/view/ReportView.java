/*
 * Report contract: hide loading, show empty, or show error or message text.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ReportView extends BaseView {
    void hideReportLoading();

    void showReportEmpty();

    void showReportError(String content);

    void showReportMessage(String content);
}
