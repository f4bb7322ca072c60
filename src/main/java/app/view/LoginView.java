/*
 * Login screen contract with paired loading show and hide calls and a message.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface LoginView extends BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
