/*
 * Connects GamePagerFragment's fields to views found under the given root and sends clicks on the
 * match library icon to its onClick. The constructor fills the fields, and unbind clears them and
 * removes the listener. A second unbind throws.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ph.freelive.R;

public class GamePagerFragment_ViewBinding implements Unbinder {

    private GamePagerFragment target;

    /**
     * Kept so that unbind can remove the listener from the same view.
     */
    private View footballMatchLibraryView;

    public GamePagerFragment_ViewBinding(final GamePagerFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_football_match_library, "field 'mFootballMatchLibrary' and method 'onClick'");
        target.mFootballMatchLibrary = Utils.castView(view, R.id.iv_football_match_library, "field 'mFootballMatchLibrary'", ImageView.class);
        footballMatchLibraryView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.onClick(v);
            }
        });
        // Each required lookup fails at bind time if the id is missing or has the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl_game_pager, "field 'tabLayout'", SlidingTabLayout.class);
        target.mVPPager = Utils.findRequiredViewAsType(source, R.id.vp_game_pager, "field 'mVPPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GamePagerFragment target = this.target;
        // A null target marks bindings already cleared, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFootballMatchLibrary = null;
        target.tabLayout = null;
        target.mVPPager = null;

        footballMatchLibraryView.setOnClickListener(null);
        footballMatchLibraryView = null;

    }
}
