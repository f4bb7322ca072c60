/*
 * One call installs a PagerAdapter together with a String array and a starting position.
 */
package app.view;

import androidx.viewpager.widget.PagerAdapter;

import com.renleria.base.base.BaseView;

public interface PagerView extends BaseView {
    void setupPager(PagerAdapter pagerAdapter, String[] strArray, int position);
}
