/*
 * Fills IntegralActivity's twelve view fields from a source view and attaches one debounced click
 * listener to the share view. That listener forwards to target.onClick. The share view is looked
 * up only for its click and is kept here, not on the activity, so unbind can detach the listener
 * after clearing the fields.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  private View viewIntegralShare;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_integral_title, "field 'mTitle'", TextView.class);
    target.mTitlePeople = Utils.findRequiredViewAsType(source, R.id.tv_integral_people_title, "field 'mTitlePeople'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral_amount, "field 'mTvIntegral'", TextView.class);
    target.mTvAmountTotal = Utils.findRequiredViewAsType(source, R.id.tv_share_total_amount, "field 'mTvAmountTotal'", TextView.class);
    // The refresh layout and the empty-state views bound here are used by the activity's initData
    // and initView, so binding must finish before those run.
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_share_refresh, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
    target.mLayoutActivity = Utils.findRequiredViewAsType(source, R.id.layout_share_activity, "field 'mLayoutActivity'", RelativeLayout.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_share_activity_countdown, "field 'mTvCountdown'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.custom_progress_share, "field 'mProgressBar'", CustomGradeProgressBar.class);
    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'mDetailList'", RecyclerViewEmptySupport.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTextEmpty'", TextView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mImgEmpty'", ImageView.class);
    // The description mentions only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_integral_share, "method 'onClick'");
    viewIntegralShare = view;
    // The debouncing listener drops a repeat click that comes before the earlier one is handled,
    // so one quick double tap starts MainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and cleared before the fields, so a second unbind throws
    // instead of clearing again.
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the bound views being reached through the activity after unbind.
    target.mTitle = null;
    target.mTitlePeople = null;
    target.mTvIntegral = null;
    target.mTvAmountTotal = null;
    target.mLayoutRefresh = null;
    target.mLayoutActivity = null;
    target.mTvCountdown = null;
    target.mProgressBar = null;
    target.mDetailList = null;
    target.mLayoutEmpty = null;
    target.mTextEmpty = null;
    target.mImgEmpty = null;

    // Removing the listener breaks the view's reference to the activity held by the anonymous
    // listener.
    viewIntegralShare.setOnClickListener(null);
    viewIntegralShare = null;
  }
}
