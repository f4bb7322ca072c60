/*
 * Binds the game list layout into GameListFragment's fields and sends clicks on the refresh
 * button, filter icon, ad image, Today text and calendar icon to its onClick through debounced
 * listeners. The constructor looks up every view by id in source and fails on any missing one.
 * unbind nulls the ten fields, then removes the five listeners through the views saved here. It
 * can run once, and a second call throws IllegalStateException.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.seldanex.kangeqiu.widget.RoundImageView;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameListFragment_ViewBinding implements Unbinder {
  private GameListFragment target;

  private View viewBtnRefresh;

  private View viewFilter;

  private View viewAdImg;

  private View viewToday;

  /**
   * The calendar icon has no fragment field; this reference exists only so that unbind can remove
   * its listener.
   */
  private View viewCalendar;

  public GameListFragment_ViewBinding(final GameListFragment target, View source) {
    this.target = target;

    View view;
    // Views without click handling are found and cast in one call. Clickable ones are found first
    // and cast separately, so the same view also receives the listener.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_game_list, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRVGame = Utils.findRequiredViewAsType(source, R.id.rv_empty_support, "field 'mRVGame'", RecyclerViewEmptySupport.class);
    target.layoutEmptySupport = Utils.findRequiredViewAsType(source, R.id.layout_rv_support, "field 'layoutEmptySupport'", LinearLayout.class);
    target.mIVSupport = Utils.findRequiredViewAsType(source, R.id.iv_rv_support, "field 'mIVSupport'", ImageView.class);
    target.mTVSupport = Utils.findRequiredViewAsType(source, R.id.tv_rv_support, "field 'mTVSupport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mBtnRefresh' and method 'onClick'");
    target.mBtnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'mBtnRefresh'", ImageButton.class);
    viewBtnRefresh = view;
    // DebouncingOnClickListener drops a click that follows another one too quickly and otherwise
    // forwards it to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_filter, "field 'mFilter' and method 'onClick'");
    target.mFilter = Utils.castView(view, R.id.iv_game_list_filter, "field 'mFilter'", ImageView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mAdImg' and method 'onClick'");
    target.mAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'mAdImg'", RoundImageView.class);
    viewAdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener; banner taps land on the ad image inside it.
    target.mAdsLayout = Utils.findRequiredViewAsType(source, R.id.ads_layout, "field 'mAdsLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'mToday' and method 'onClick'");
    target.mToday = Utils.castView(view, R.id.tv_today, "field 'mToday'", TextView.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_list_calendar, "method 'onClick'");
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are null, the fragment holds no views; showGameListAd checks mAdsLayout for
    // null because of this.
    target.mRefreshLayout = null;
    target.mRVGame = null;
    target.layoutEmptySupport = null;
    target.mIVSupport = null;
    target.mTVSupport = null;
    target.mBtnRefresh = null;
    target.mFilter = null;
    target.mAdImg = null;
    target.mAdsLayout = null;
    target.mToday = null;

    // Listeners are removed through the saved views, because the matching fragment fields were
    // already cleared above.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
  }
}
