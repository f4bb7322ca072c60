/*
 * Share contract: hide loading, show a parameterless error, or show a message.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ShareView extends BaseView {
    void hideShareLoading();

    void showShareError();

    void showShareMessage(String content);
}
