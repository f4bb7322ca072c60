/*
 * Butter Knife binding for MatchInformationFragment. It looks up the banner, the ad image, the
 * segment tabs, the list and the refresh layout in source and assigns them to the fragment's
 * fields. Taps on the ad image and the close button go to the fragment's onClick through
 * debouncing listeners. unbind clears the fields and the listeners and may run only once.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchInformationFragment_ViewBinding implements Unbinder {
  private MatchInformationFragment target;

  private View viewAdImg;

  private View viewAdClose;

  @UiThread
  public MatchInformationFragment_ViewBinding(final MatchInformationFragment target, View source) {
    this.target = target;

    View view;
    target.mAdView = Utils.findRequiredView(source, R.id.id_ad_root, "field 'mAdView'");
    // One lookup serves both the mAdImg field and the click route; castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mAdImg' and method 'onClick'");
    target.mAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'mAdImg'", ImageView.class);
    viewAdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stb_intelligence, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mRVIntelligence = Utils.findRequiredViewAsType(source, R.id.rv_intelligence, "field 'mRVIntelligence'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_fragment_match_intelligence_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // The close button is bound only for clicks and has no field.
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
  @CallSuper
  public void unbind() {
    MatchInformationFragment target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showAd sees a null mAdImg and returns early.
    target.mAdView = null;
    target.mAdImg = null;
    target.mTabLayout = null;
    target.mRVIntelligence = null;
    target.mRefresh = null;

    // Listeners are removed so the detached views stop referencing the fragment.
    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
  }
}
