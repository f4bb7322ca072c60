/*
 * Looks up MatchStatisticFragment's views into its fields and routes clicks on the ad image and ad
 * close button to its onClick through debounced listeners. The two clickable views are kept so
 * unbind can detach their listeners after nulling the fields.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchStatisticFragment_ViewBinding implements Unbinder {
    private MatchStatisticFragment fragment;
    /**
     * Kept only so unbind can clear their click listeners.
     */
    private View adImgView;
    private View adCloseView;

    public MatchStatisticFragment_ViewBinding(MatchStatisticFragment target, View source) {
        this.fragment = target;

        target.mAdView = Utils.findRequiredView(source, R.id.id_ad_root, "field 'mAdView'");
        // One view serves as both the mAdImg field and a click target, so the error text names
        // both uses.
        View adImgView = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mAdImg' and method 'onClick'");
        // castView throws unless the view is an ImageView.
        target.mAdImg = Utils.castView(adImgView, R.id.iv_ad_img, "field 'mAdImg'", ImageView.class);
        this.adImgView = adImgView;
        // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs; the
        // anonymous class holds target, so the view keeps a reference to the fragment until
        // unbind.
        adImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(v);
            }
        });

        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_fragment_match_statistic_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mBattleInfoLayout = Utils.findRequiredView(source, R.id.layout_battle_info, "field 'mBattleInfoLayout'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'mTitle'", TextView.class);
        target.mScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_score_left, "field 'mScoreLeft'", TextView.class);
        target.mScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_score_right, "field 'mScoreRight'", TextView.class);
        target.mLeftLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_left, "field 'mLeftLogo'", ImageView.class);
        target.mLeftName = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'mLeftName'", TextView.class);
        target.mRightLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_right, "field 'mRightLogo'", ImageView.class);
        target.mRightName = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'mRightName'", TextView.class);
        target.mStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'mStatusInfo'", TextView.class);
        target.mStatisticsList = Utils.findRequiredViewAsType(source, R.id.basketball_statistic, "field 'mStatisticsList'", RecyclerView.class);
        target.mScoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_score_detail, "field 'mScoreDetail'", TextView.class);

        // The close button has no field; it is looked up only for its click.
        View adCloseView = Utils.findRequiredView(source, R.id.id_ad_close, "method 'onClick'");
        this.adCloseView = adCloseView;
        adCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MatchStatisticFragment target = this.fragment;
        // A second unbind finds fragment already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.fragment = null;

        // Once these are null, the fragment's own null checks on mBattleInfoLayout and mAdImg make
        // showMatchScore, updateBattleInfo and setAd return early.
        target.mAdView = null;
        target.mAdImg = null;
        target.mRefresh = null;
        target.mBattleInfoLayout = null;
        target.mTitle = null;
        target.mScoreLeft = null;
        target.mScoreRight = null;
        target.mLeftLogo = null;
        target.mLeftName = null;
        target.mRightLogo = null;
        target.mRightName = null;
        target.mStatusInfo = null;
        target.mStatisticsList = null;
        target.mScoreDetail = null;

        // Removing the listeners drops the views' references to the fragment captured by the
        // anonymous classes.
        this.adImgView.setOnClickListener(null);
        this.adImgView = null;

        this.adCloseView.setOnClickListener(null);
        this.adCloseView = null;
    }
}
