/*
 * Builds a two-page ViewPager inside a real activity, moves it to the second page and checks that
 * CurrentViewPagerAdapter marks that page's fragment as visible to the user and the first as
 * hidden. It also checks that the adapter reports the second page's view as its primary view.
 */
package com.seldanex.kangeqiu.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pager of fragments: its pages are added, and the current one is shown to the user and remembered. */
@RunWith(RobolectricTestRunner.class)
public class CurrentViewPagerAdapterTest {

    @Test
    public void pagesAttachAndTheCurrentOneIsVisibleAndRemembered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both fragments inflate a stock list-item layout, so each has a real view for
        // getPrimaryView to hand back.
        Fragment[] pages = {new Fragment(android.R.layout.simple_list_item_1), new Fragment(android.R.layout.simple_list_item_1)};
        CurrentViewPagerAdapter adapter = new CurrentViewPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        };
        ViewPager pager = new ViewPager(activity);
        // The pager gets an id of its own so the page fragments can be added into it as their
        // container.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        // Idling the main looper runs the pending fragment transactions, so the pages exist before
        // the current item changes; the second idle does the same for the switch to page 1.
        shadowOf(getMainLooper()).idle();
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();

        assertTrue(pages[1].getUserVisibleHint());
        assertFalse(pages[0].getUserVisibleHint());
        assertSame(pages[1].getView(), adapter.getPrimaryView());
    }
}
