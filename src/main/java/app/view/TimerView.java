/*
 * Timer contract: an int seconds countdown, left and right text, and empty and loading states.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface TimerView extends BaseView {
    void hideTimerLoading();

    void showCountdown(int seconds);

    void showTimerEmpty();

    void showTimerLoading();

    void showTimerText(String left, String right);
}
