/*
 * Result contract: error text, message text, or an empty state.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ResultView extends BaseView {
    void showResultError(String content);

    void showResultEmpty();

    void showResultMessage(String content);
}
