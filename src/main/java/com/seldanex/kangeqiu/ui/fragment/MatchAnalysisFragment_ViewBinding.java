/*
 * Butter Knife binding for MatchAnalysisFragment. The constructor finds each required view in
 * source, writes it into the fragment's fields and routes taps on the ad image and the ad close
 * button to the fragment's onClick; unbind undoes all of it. The two clickable views are kept here
 * so their listeners can be removed on unbind.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchAnalysisFragment_ViewBinding implements Unbinder {
  private MatchAnalysisFragment target;

  private View viewAdImg;

  private View viewAdClose;

  @UiThread
  public MatchAnalysisFragment_ViewBinding(final MatchAnalysisFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field, when the id is missing from
    // the layout.
    target.mAdView = Utils.findRequiredView(source, R.id.id_ad_root, "field 'mAdView'");
    view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mAdImg' and method 'onClick'");
    target.mAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'mAdImg'", ImageView.class);
    viewAdImg = view;
    // DebouncingOnClickListener drops taps that follow an accepted one too quickly, so a double
    // tap opens an ad target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class, so a layout that swaps the widget type
    // fails here rather than at first use.
    target.mRVAnalysis = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'mRVAnalysis'", RecyclerViewEmptySupport.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmpty'", LinearLayout.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'textEmpty'", TextView.class);
    target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_fragment_match_analysis_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // The close button has no field, only the click route, which is why it is looked up with
    // findRequiredView alone.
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
    MatchAnalysisFragment target = this.target;
    // A second unbind throws; target is cleared right after so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes showAd's mAdImg check return early once the views are gone.
    target.mAdView = null;
    target.mAdImg = null;
    target.mRVAnalysis = null;
    target.layoutEmpty = null;
    target.textEmpty = null;
    target.mIVSupport = null;
    target.mBtnRefresh = null;
    target.mRefresh = null;

    // Listeners are detached so the views no longer hold the fragment through the anonymous
    // listeners.
    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
  }
}
