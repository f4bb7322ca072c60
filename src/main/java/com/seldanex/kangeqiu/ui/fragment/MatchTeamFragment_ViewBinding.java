/*
 * Binds the fragment's views and click handlers. The constructor looks up each id in the inflated
 * source view, writes the result into the matching MatchTeamFragment field, and routes taps on the
 * ad image and the ad close button to the fragment's onClick. unbind reverses all of this and may
 * run only once, because target also serves as the bound/unbound flag.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.CustomRedrawHeightListView;
import com.seldanex.kangeqiu.widget.FootballBattleArrayView;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchTeamFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind checks it first and then sets it to null, so a second unbind
     * throws.
     */
    private MatchTeamFragment target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View viewAdImg;
    private View viewAdClose;

    public MatchTeamFragment_ViewBinding(final MatchTeamFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id throws at bind time, and the quoted string names
        // the field or method in that error.
        target.mAdView = Utils.findRequiredView(source, R.id.id_ad_root, "field 'mAdView'");
        view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mAdImg' and method 'onClick'");
        // The same view fills mAdImg and carries the click listener, so it is cast to ImageView
        // for the field but kept as a plain View for unbinding.
        target.mAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'mAdImg'", ImageView.class);
        viewAdImg = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled. Otherwise it forwards the tapped view to onClick, which switches on
        // that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.showView = Utils.findRequiredViewAsType(source, R.id.sl_match_show, "field 'showView'", LinearLayout.class);
        target.noneView = Utils.findRequiredViewAsType(source, R.id.ll_match_none, "field 'noneView'", LinearLayout.class);
        target.battleArrayView = Utils.findRequiredViewAsType(source, R.id.football_battle_array, "field 'battleArrayView'", FootballBattleArrayView.class);
        target.substituteLogoHome = Utils.findRequiredViewAsType(source, R.id.iv_match_substitute_logo_home, "field 'substituteLogoHome'", ImageView.class);
        target.substituteNameHome = Utils.findRequiredViewAsType(source, R.id.tv_match_substitute_name_home, "field 'substituteNameHome'", TextView.class);
        target.substituteLogoVisiting = Utils.findRequiredViewAsType(source, R.id.iv_match_substitute_logo_visiting, "field 'substituteLogoVisiting'", ImageView.class);
        target.substituteNameVisiting = Utils.findRequiredViewAsType(source, R.id.tv_match_substitute_name_visiting, "field 'substituteNameVisiting'", TextView.class);
        target.substituteListHome = Utils.findRequiredViewAsType(source, R.id.lv_match_substitute_home, "field 'substituteListHome'", CustomRedrawHeightListView.class);
        target.substituteListVisiting = Utils.findRequiredViewAsType(source, R.id.lv_match_substitute_visiting, "field 'substituteListVisiting'", CustomRedrawHeightListView.class);
        target.injuryLogoHome = Utils.findRequiredViewAsType(source, R.id.iv_match_injury_logo_home, "field 'injuryLogoHome'", ImageView.class);
        target.injuryNameHome = Utils.findRequiredViewAsType(source, R.id.tv_match_injury_name_home, "field 'injuryNameHome'", TextView.class);
        target.injuryLogoVisiting = Utils.findRequiredViewAsType(source, R.id.iv_match_injury_logo_visiting, "field 'injuryLogoVisiting'", ImageView.class);
        target.injuryNameVisiting = Utils.findRequiredViewAsType(source, R.id.tv_match_injury_name_visiting, "field 'injuryNameVisiting'", TextView.class);
        target.mImgNone = Utils.findRequiredViewAsType(source, R.id.img_none, "field 'mImgNone'", ImageView.class);
        target.mTvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'mTvNone'", TextView.class);
        target.injuryListHome = Utils.findRequiredViewAsType(source, R.id.lv_match_injury_home, "field 'injuryListHome'", CustomRedrawHeightListView.class);
        target.injuryListVisiting = Utils.findRequiredViewAsType(source, R.id.lv_match_injury_visiting, "field 'injuryListVisiting'", CustomRedrawHeightListView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_fragment_match_team_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        // The close button has no fragment field; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.id_ad_close, "method 'onClick'");
        viewAdClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MatchTeamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, which leaves this binder permanently unbound.
        this.target = null;

        // Nulling every field drops the fragment's references to the view tree, so fragment code
        // that may run later, such as showAd, has to check for null.
        target.mAdView = null;
        target.mAdImg = null;
        target.showView = null;
        target.noneView = null;
        target.battleArrayView = null;
        target.substituteLogoHome = null;
        target.substituteNameHome = null;
        target.substituteLogoVisiting = null;
        target.substituteNameVisiting = null;
        target.substituteListHome = null;
        target.substituteListVisiting = null;
        target.injuryLogoHome = null;
        target.injuryNameHome = null;
        target.injuryLogoVisiting = null;
        target.injuryNameVisiting = null;
        target.mImgNone = null;
        target.mTvNone = null;
        target.injuryListHome = null;
        target.injuryListVisiting = null;
        target.mRefresh = null;

        // Removing the listeners releases the anonymous listener objects, which hold the fragment
        // through the final target parameter.
        viewAdImg.setOnClickListener((View.OnClickListener)null);
        viewAdImg = null;
        viewAdClose.setOnClickListener((View.OnClickListener)null);
        viewAdClose = null;

    }
}
