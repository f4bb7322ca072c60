/*
 * Shows either a given error message or a parameterless network error state.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ErrorView extends BaseView {
    void showErrorMessage(String content);

    void showNetworkError();
}
