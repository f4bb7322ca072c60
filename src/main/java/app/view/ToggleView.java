/*
 * Shows or hides a toggle, sets its on state, or shows a message.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ToggleView extends BaseView {
    void hideToggle();

    void setToggleState(boolean isOn);

    void showToggle();

    void showToggleMessage(String content);
}
