/*
 * Single call that pushes a title string to the screen.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface TitleView extends BaseView {
    void showTitle(String title);
}
