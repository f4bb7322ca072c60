/*
 * Hides progress, or shows an error or message string.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ProgressView extends BaseView {
    void hideProgress();

    void showProgressError(String content);

    void showProgressMessage(String content);
}
