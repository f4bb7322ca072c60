/*
 * Binds HomeFragment's three tab texts and its network tip to views under the given root, and
 * routes clicks on all four to onClick. The constructor fills each field and attaches a debouncing
 * listener. unbind sets the fields to null, removes the four listeners and throws if called a
 * second time.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    /**
     * The four views are kept so that unbind can detach their listeners.
     */
    private View allView;

    private View footballView;

    private View basketballView;

    private View networkTipsView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each view is required, so a layout without one of these ids fails at bind time instead
        // of leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_home_all, "field 'mTvAll' and method 'onClick'");
        target.mTvAll = Utils.castView(view, R.id.tv_home_all, "field 'mTvAll'", TextView.class);
        allView = view;
        // Debouncing drops rapid repeat taps, so quick double taps do not run switchTab twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_football, "field 'mTvFootball' and method 'onClick'");
        target.mTvFootball = Utils.castView(view, R.id.tv_home_football, "field 'mTvFootball'", TextView.class);
        footballView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_basketball, "field 'mTvBasketball' and method 'onClick'");
        target.mTvBasketball = Utils.castView(view, R.id.tv_home_basketball, "field 'mTvBasketball'", TextView.class);
        basketballView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_network, "field 'mNetworkTips' and method 'onClick'");
        // The network tip is stored as a plain View, so no cast is needed.
        target.mNetworkTips = view;
        networkTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The null target marks the bindings as cleared, so a repeated unbind throws instead of
        // touching released views.
        this.target = null;

        target.mTvAll = null;
        target.mTvFootball = null;
        target.mTvBasketball = null;
        target.mNetworkTips = null;

        // Listeners are removed, so the views no longer hold a reference to the fragment through
        // target.
        allView.setOnClickListener(null);
        allView = null;
        footballView.setOnClickListener(null);
        footballView = null;
        basketballView.setOnClickListener(null);
        basketballView = null;
        networkTipsView.setOnClickListener(null);
        networkTipsView = null;

    }
}
