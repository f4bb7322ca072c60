/*
 * One call delivers an error text string to the screen.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ErrorTextView extends BaseView {
    void showErrorText(String content);
}
