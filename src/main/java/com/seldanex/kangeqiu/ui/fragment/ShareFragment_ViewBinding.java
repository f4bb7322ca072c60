/*
 * Connects ShareFragment's annotated fields and click handler to the views of an inflated layout.
 * The constructor looks each view up in source by id and assigns it to the fragment. It gives
 * every clickable view a DebouncingOnClickListener that forwards to ShareFragment.onClick, and
 * keeps its own reference to each of those views so unbind can detach the listeners later. unbind
 * clears the fragment's fields and these listeners, and it may be called only once per binding.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.CustomGradeProgressBar;
import com.ph.freelive.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private ShareFragment target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener the constructor
   * attached.
   */
  private View viewWatchDetail;

  private View viewIvWxFriend;

  private View viewIvWxCircle;

  private View viewIvQq;

  private View viewIvSave;

  private View viewIvLink;

  private View viewTvWxFriend;

  private View viewTvWxCircle;

  private View viewTvQq;

  private View viewTvSave;

  private View viewTvLink;

  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is missing from source. The optional
    // lookups for imageCode, layoutActivity, countdown and progressBar leave those fields null
    // instead.
    target.layoutSave = Utils.findRequiredViewAsType(source, R.id.layout_share_save, "field 'layoutSave'", ViewGroup.class);
    target.imageCode = Utils.findOptionalViewAsType(source, R.id.iv_layout_share_code, "field 'imageCode'", ImageView.class);
    target.layoutActivity = Utils.findOptionalViewAsType(source, R.id.layout_share_activity, "field 'layoutActivity'", RelativeLayout.class);
    target.countdown = Utils.findOptionalViewAsType(source, R.id.tv_share_activity_countdown, "field 'countdown'", TextView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.custom_progress_share, "field 'progressBar'", CustomGradeProgressBar.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_share_code, "field 'ivCode'", ImageView.class);
    target.mShareBgView = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareBgView'");
    target.layoutEmptySupport = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmptySupport'", LinearLayout.class);
    target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
    target.mTVSupport = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTVSupport'", TextView.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
    // The detail link is both a bound field and a click source, so it is found once, cast to
    // TextView for the field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_watch_detail, "field 'mWatchDetail' and method 'onClick'");
    target.mWatchDetail = Utils.castView(view, R.id.tv_watch_detail, "field 'mWatchDetail'", TextView.class);
    viewWatchDetail = view;
    // The debouncing listener ignores further clicks until it re-enables itself by posting to the
    // main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each share icon and its text label are bound separately but call the same onClick, which
    // treats both ids alike.
    view = Utils.findRequiredView(source, R.id.iv_share_wx_friend, "method 'onClick'");
    viewIvWxFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wx_circle, "method 'onClick'");
    viewIvWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onClick'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_save, "method 'onClick'");
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_link, "method 'onClick'");
    viewIvLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx_friend, "method 'onClick'");
    viewTvWxFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "method 'onClick'");
    viewTvWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_link, "method 'onClick'");
    viewTvLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    // A second call fails here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above.
    this.target = null;

    // Nulls the fragment's view fields so it no longer holds the layout's views after unbinding.
    target.layoutSave = null;
    target.imageCode = null;
    target.layoutActivity = null;
    target.countdown = null;
    target.progressBar = null;
    target.ivCode = null;
    target.mShareBgView = null;
    target.layoutEmptySupport = null;
    target.mIVSupport = null;
    target.mTVSupport = null;
    target.mBtnRefresh = null;
    target.mWatchDetail = null;

    // Each listener is removed before its view reference is dropped, so the views stop forwarding
    // clicks to the fragment.
    viewWatchDetail.setOnClickListener(null);
    viewWatchDetail = null;
    viewIvWxFriend.setOnClickListener(null);
    viewIvWxFriend = null;
    viewIvWxCircle.setOnClickListener(null);
    viewIvWxCircle = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewIvLink.setOnClickListener(null);
    viewIvLink = null;
    viewTvWxFriend.setOnClickListener(null);
    viewTvWxFriend = null;
    viewTvWxCircle.setOnClickListener(null);
    viewTvWxCircle = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvLink.setOnClickListener(null);
    viewTvLink = null;
  }
}
