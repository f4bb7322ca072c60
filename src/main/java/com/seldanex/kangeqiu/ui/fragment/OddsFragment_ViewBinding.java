/*
 * Binds OddsFragment's ten view fields to its layout and routes clicks on the two ad images to
 * OddsFragment.onClick, which picks a branch by view id. unbind clears those fields and both
 * listeners, and throws if called a second time.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OddsFragment_ViewBinding implements Unbinder {
  private OddsFragment target;

  /**
   * Kept only so unbind can detach this view's listener; viewAdImg below serves the same purpose.
   */
  private View viewAdOdds;

  private View viewAdImg;

  public OddsFragment_ViewBinding(final OddsFragment target, View source) {
    this.target = target;

    View view;
    target.mH5OddsLayout = Utils.findRequiredViewAsType(source, R.id.ll_h5_odds, "field 'mH5OddsLayout'", LinearLayout.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.layout_odds_ad1, "field 'mAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_odds1, "field 'mAdOdds' and method 'onClick'");
    target.mAdOdds = Utils.castView(view, R.id.iv_ad_odds1, "field 'mAdOdds'", ImageView.class);
    viewAdOdds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mAdView is declared as a plain View, so the required lookup needs no cast.
    target.mAdView = Utils.findRequiredView(source, R.id.id_ad_root, "field 'mAdView'");
    view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mAdImg' and method 'onClick'");
    target.mAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'mAdImg'", ImageView.class);
    viewAdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_odds, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stb_odds, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.cl_odds, "field 'mTitleLayout'", ConstraintLayout.class);
    target.mOdds = Utils.findRequiredViewAsType(source, R.id.lv_odds, "field 'mOdds'", RecyclerView.class);
    // This is the same WebView field that OddsFragment.clearWebView checks for null before tearing
    // the view down.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_odds, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    OddsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mH5OddsLayout = null;
    target.mAdLayout = null;
    target.mAdOdds = null;
    target.mAdView = null;
    target.mAdImg = null;
    target.mRefresh = null;
    target.mTabLayout = null;
    target.mTitleLayout = null;
    target.mOdds = null;
    target.mWebView = null;

    // The listeners captured the fragment, so removing them stops the ad views from holding it
    // after unbind.
    viewAdOdds.setOnClickListener(null);
    viewAdOdds = null;
    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
  }
}
