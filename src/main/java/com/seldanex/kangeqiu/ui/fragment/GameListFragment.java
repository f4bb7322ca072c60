/*
 * Shows the matches for one tag and channel, connecting a refresh layout, a recycler list with
 * empty-state views, a filter icon, a calendar dialog, a Today shortcut and an optional banner ad
 * to a presenter. The presenter drives the screen through the GameListView callbacks for the
 * adapter, the loading and empty states, the scroll range and the ad. Scroll, refresh and click
 * events go back to it as refreshLatest, loadMore, reload, setDate, setEventIds and locateToday.
 * newInstance packs the channel and tag, init unpacks them, and init or setUserVisibleHint passes
 * them to the presenter once the page is visible. The fragment registers on the default EventBus
 * in init and unregisters in onDestroy.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adsdk.xad.ad.custom.CustomAd;
import com.adsdk.xad.ad.custom.CustomAdLoadListener;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.adapter.GameListAdapter;
import com.seldanex.kangeqiu.base.BasePresenterFragment;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.AdPositionControl;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.mvp.presenter.GameListPresenter;
import com.seldanex.kangeqiu.ui.activity.MatchFilterActivity;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.seldanex.kangeqiu.utils.AdUtil;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.utils.NetworkUtils;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.seldanex.kangeqiu.widget.RoundImageView;
import com.oushangfeng.pinnedsectionitemdecoration.a;
import com.ph.freelive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.b;

import app.model.NoNetworkEvent;
import app.model.PositionHolder;
import app.view.GameListView;

import app.log.util.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListFragment
  extends BasePresenterFragment<GameListPresenter>
  implements GameListView, b, com.scwang.smartrefresh.layout.b.d_2 {

  @BindView(R.id.srl_game_list)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.rv_empty_support)
  RecyclerViewEmptySupport mRVGame;
  @BindView(R.id.layout_rv_support)
  LinearLayout layoutEmptySupport;
  @BindView(R.id.iv_rv_support)
  ImageView mIVSupport;
  @BindView(R.id.tv_rv_support)
  TextView mTVSupport;
  @BindView(R.id.btn_refresh)
  ImageButton mBtnRefresh;
  @BindView(R.id.iv_game_list_filter)
  ImageView mFilter;
  @BindView(R.id.iv_ad_img)
  RoundImageView mAdImg;
  @BindView(R.id.ads_layout)
  FrameLayout mAdsLayout;
  @BindView(R.id.tv_today)
  TextView mToday;
  /**
   * Read from the arguments; channels 1 and 2 make the filter apply whatever the tag says.
   */
  private int channel = 0;
  /**
   * Start time of the match in the first visible row, updated on every scroll and passed to the
   * calendar dialog as "matchTime".
   */
  private long matchTime = 0;
  /**
   * Adapter position last given by setGameListRange; the Today view appears once this row leaves
   * the visible range.
   */
  private int firstVisibleItem = 0;

  private TagBean tag = null;
  private Ad ad;
  private CalendarDialogFragment filterDialog;

  private RefreshHandler refreshHandler;
  /**
   * Holds the latest visibility hint, which may arrive before init; init then forwards the tag
   * only when it is true.
   */
  private boolean userVisible = false;

  /**
   * The keys "channel" and "tag" must match the ones init reads back; the TagBean travels through
   * putSerializable.
   */
  public static GameListFragment newInstance(TagBean tag, int channel) {
    GameListFragment fragment = new GameListFragment();
    Bundle args = new Bundle();
    args.putInt("channel", channel);
    args.putSerializable("tag", tag);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The filter applies to the all-matches tag or to channel 1 or 2; tag must already be set, since
   * tag.isAll is read without a null check.
   */
  private boolean isFilterVisible() {
    DebugLog.debug(
      "isShowFilter:"
        + " isAll="
        + tag.isAll
        + ", channel="
        + channel
    );
    return tag.isAll || channel == 1 || channel == 2;
  }

  /**
   * Runs only when channel ads are enabled for the activity, then branches on the stored ad7
   * status: 1 does nothing, 2 lets the presenter load ads, and 3 requests a custom ad whose first
   * item is shown through showGameListAd. Any other status does nothing.
   */
  private void loadHotAd() {
    if (AdUtil.INSTANCE.isChannelAdEnabled(mActivity)) {
      AdPositionControl adPositionControl = (AdPositionControl)
        SPHelper.getObject(mActivity, "adPositionControl");
      switch (adPositionControl.getAd7Status()) {
        case 1:
          break;
        case 2:
          presenter.loadAds();
          break;
        case 3:
          CustomAd customAd = new CustomAd(
            mActivity,
            adPositionControl.getAd7PositionId(),
            new CustomAdLoadListener() {
              @Override
              public void onADLoaded(List<CustomAdData> data) {
                if (data != null && !data.isEmpty()) {
                  // Only the first returned item is used, and its exposure is reported before the
                  // banner is built.
                  CustomAdData customAdData = data.get(0);
                  customAdData.adExposure(mActivity);
                  Ad ad = new Ad();
                  ad.img = customAdData.getImageUrl();
                  HashMap<String, String> params = customAdData.getAdContextExtraParams();
                  if(params != null) {
                    // "target" is parsed only when it is non-empty; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    if(!TextUtils.isEmpty(params.get("target"))) ad.target = Integer.parseInt(Objects.requireNonNull(params.get("target")));
                    ad.arrival_value = params.get("arrival_value");
                  }
                  showGameListAd(ad);
                }
              }

              @Override
              public void onNoAD(AdError adError) {
              }

            }
          );
          customAd.loadAd(1);
          break;
      }
    }
  }

  @Override
  public void setGameListAdapter(GameListAdapter adapter) {
    // Registers layoutEmptySupport as the list's empty view before the layout manager and the
    // adapter are attached.
    mRVGame.setEmptyView(layoutEmptySupport);
    mRVGame.setLayoutManager(new LinearLayoutManager(mActivity));
    mRVGame.setAdapter(adapter);
    mRVGame.addItemDecoration(new a.b(10).g());
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showGameListAd(Ad ad) {
    this.ad = ad;
    // The view binding sets mAdsLayout to null on unbind, so an ad that arrives afterwards is only
    // stored, not shown.
    if (mAdsLayout != null) {
      mAdsLayout.setVisibility(View.VISIBLE);
      ImageLoader2.load(mActivity, mAdImg, this.ad.img);
    }
  }

  @Override
  protected void initView() {
    getFragmentComponent().inject(this);
  }

  @Override
  public void W0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
    // Asks the presenter for the latest matches, the same call that a short upward scroll near the
    // top makes.
    presenter.refreshLatest();
  }

  @Override
  public void showGameListEmpty() {
    // The image tells a service error, when the network is up, apart from no network. The offline
    // case also posts NoNetworkEvent to other subscribers.
    mTVSupport.setText(null);
    mBtnRefresh.setVisibility(View.VISIBLE);
    if (NetworkUtils.isNetworkAvailable(mActivity)) {
      mIVSupport.setImageResource(R.mipmap.ic_service_exception);
    } else {
      mIVSupport.setImageResource(R.mipmap.ic_not_network);
      EventBus.getDefault().post(new NoNetworkEvent());
    }
  }

  @Override
  public void setGameListEnabled(boolean enabled) {
    mRefreshLayout.B(enabled);
  }

  @Override
  public void setGameListVisible(boolean isVisible) {
    mRefreshLayout.L(isVisible);
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_game_list;
  }

  @Override
  public void setGameListChecked(boolean isVisible) {
    mRefreshLayout.w(isVisible);
  }

  @Override
  protected void init() {
    // Created on the thread running init, so its delayed message shows the filter on that thread.
    refreshHandler = new RefreshHandler();
    Bundle bundle = getArguments();
    if (bundle != null) {
      channel = bundle.getInt("channel");
      tag = (TagBean) bundle.getSerializable("tag");
    }
    // The ad is requested before the ads layout is hidden below; a custom-ad callback that arrives
    // later makes it visible again through showGameListAd.
    if (tag != null && tag.isHot) {
      loadHotAd();
    }
    // Covers a visibility hint that came before init; setUserVisibleHint handles the hints that
    // come after it.
    if (userVisible) {
      presenter.setTag(channel, tag);
    }
    mAdsLayout.setVisibility(View.GONE);
    mRefreshLayout.N(this);
    mRefreshLayout.M(this);
    mRVGame.addOnScrollListener(
      new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          mLogger.debug("newState:" + newState);
          super.onScrollStateChanged(recyclerView, newState);
          // Every state change cancels any pending show, and settling to idle schedules one 1000
          // ms later. As a result, the filter hidden while scrolling down comes back one second
          // after the list stops.
          if (isFilterVisible()) {
            refreshHandler.removeMessages(0);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
              refreshHandler.sendEmptyMessageDelayed(0, 1000);
            }
          }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          LinearLayoutManager manager = (LinearLayoutManager)
            recyclerView.getLayoutManager();
          if (manager != null) {
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();
            // The row at firstItem is fetched from the presenter on each scroll; the calendar
            // click passes its time on.
            matchTime = presenter.getMatch(firstItem).getMatchTime();

            // Scrolling up with one of the first five rows visible asks for newer matches; for
            // example, firstItem 3 with dy -12 calls refreshLatest.
            if (firstItem < 5 && dy < 0) {
              presenter.refreshLatest();
            }
            // Scrolling down with the last adapter row visible loads the next page; with 40 items,
            // lastItem 39 and dy 8 call loadMore.
            if (
              mRVGame.getAdapter() != null &&
                lastItem >= mRVGame.getAdapter()
                  .getItemCount() -
                  1 &&
                dy > 0
            ) {
              presenter.loadMore();
            }
            // Today shows when the remembered row is outside firstItem..lastItem. With
            // firstVisibleItem 20 and rows 3 to 9 visible, 20 > 9 shows it; with rows 18 to 24
            // visible, it hides.
            if (firstItem > firstVisibleItem || firstVisibleItem > lastItem) {
              mToday.setVisibility(View.VISIBLE);
            } else {
              mToday.setVisibility(View.GONE);
            }
          }
          // The banner, and the filter below, stay visible while the list is still or moving up
          // (dy <= 0) and hide while it moves down.
          if (
            tag != null &&
              tag.isHot &&
              AdUtil.INSTANCE.isChannelAdEnabled(mActivity)
          ) {
            mAdsLayout.setVisibility(
              dy <= 0 ? View.VISIBLE : View.GONE);
          }
          if (isFilterVisible()) {
            mFilter.setVisibility(
              dy <= 0 ? View.VISIBLE : View.GONE);
          }
          super.onScrolled(recyclerView, dx, dy);
        }
      }
    );

    // One dialog instance is reused and gets fresh arguments on each calendar click. Closing it
    // reloads the list, and picking a date passes the date with its isToday flag.
    filterDialog = new CalendarDialogFragment();
    filterDialog.setCalendarListener(
      new CalendarDialogFragment.CalendarListener() {
        @Override
        public void onCloseRequested() {
          presenter.reload();
          filterDialog.dismiss();
        }

        @Override
        public void onDateSelected(
          String date,
          boolean isToday
        ) {
          presenter.setDate(date, isToday);
          filterDialog.dismiss();
        }
      }
    );
    // The guard avoids a second registration, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void showGameListLoading() {
    // Shows the empty-page image and text, in the hint colour.
    mIVSupport.setImageResource(R.mipmap.page_kong);
    mTVSupport.setText(R.string.empty);
    mTVSupport.setTextColor(mActivity.getResources().getColor(R.color.colorTextHint));
  }

  @Override
  public void hideGameListLoading() {
    // The drawable set here must be an AnimationDrawable, or the cast on the next line throws.
    mIVSupport.setImageResource(R.drawable.loading);
    ((AnimationDrawable)
      mIVSupport.getDrawable()).start();
    mTVSupport.setText(com.renleria.base.R.string.loading);
  }

  @Override
  public void setGameListTitle(String title) {
    toast(title);
  }

  @Override
  public void onActivityResult(
    int requestCode,
    int resultCode,
    Intent data
  ) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the filter screen started from onClick. Its "id" extra carries the chosen
    // event ids, which are applied and reloaded only when the filter applies.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          String eventIds = data.getStringExtra("id");
          if (isFilterVisible()) {
            presenter.setEventIds(eventIds);
            presenter.reload();
          }
          break;
        default:
          break;
      }
    }
  }

  @OnClick(
    {
      R.id.btn_refresh,
      R.id.iv_game_list_filter,
      R.id.iv_game_list_calendar,
      R.id.iv_ad_img,
      R.id.tv_today,
    }
  )
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_today:
        presenter.locateToday();
        break;
      case R.id.btn_refresh:
        presenter.reload();
        break;
      case R.id.iv_game_list_filter:
        Intent intent = new Intent(getActivity(), MatchFilterActivity.class);
        // Channels 1 and 2 pass through as the type; any other channel opens the filter showing
        // every type (type 0 with isShowAll).
        switch (tag.channel) {
          case 1:
            intent.putExtra("type", 1);
            break;
          case 2:
            intent.putExtra("type", 2);
            break;
          default:
            intent.putExtra("isShowAll", true);
            intent.putExtra("type", 0);
            break;
        }
        startActivityForResult(intent, 1);
        break;
      case R.id.iv_game_list_calendar:
        // Acts as a toggle: if the dialog is already added, the click dismisses it. Otherwise the
        // tag id, channel, hot flag and current matchTime are set and the dialog is added with
        // commitNow, so isAdded is true as soon as the call returns.
        if (filterDialog != null) {
          Bundle args = new Bundle();
          args.putInt("id", tag.id);
          args.putInt("ballType", tag.channel);
          args.putBoolean("isHot", tag.isHot);
          args.putLong("matchTime", matchTime);
          filterDialog.setArguments(args);
          if (!filterDialog.isAdded()) {
            mActivity
              .getSupportFragmentManager()
              .beginTransaction()
              .add(filterDialog, "CalendarFragment")
              .commitNow();
          } else {
            filterDialog.dismiss();
          }
        }
        break;
      case R.id.iv_ad_img:
        // A click is reported only when the ad carries customAdData. Target 0 opens arrival_value
        // in WebViewActivity, and any other target goes through DeviceHelper.startToWebView.
        if (ad != null) {
          if (ad.customAdData != null) {
            ad.customAdData.adClick(mActivity);
          }
          if (ad.target == 0) {
            WebViewActivity.start(mActivity, ad.arrival_value);
          } else {
            DeviceHelper.startToWebView(mActivity, ad.arrival_value);
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    // Mirrors the guarded registration in init.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshPage(PositionHolder holder) {
    int position = holder.position;
    // Only position 9 triggers a reload; all other positions are ignored.
    if (position == 9) {
      presenter.reload();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Stored before anything else. When presenter or tag is still null, nothing is forwarded here,
    // and init forwards the tag later if this flag is true.
    userVisible = isVisibleToUser;
    super.setUserVisibleHint(isVisibleToUser);
    if (userVisible && presenter != null && tag != null) {
      presenter.setTag(channel, tag);
    }
  }

  //开始自动获取下一页数据
  @Override
  public void w0(com.scwang.smartrefresh.layout.a.j refreshLayout) {
    // The same loadMore that the scroll listener calls once the last row is reached.
    presenter.loadMore();
  }

  @Override
  public void setGameListRange(int dateIndex, int position) {
    // Remembered for the Today check in onScrolled; the second argument is used as the pixel
    // offset from the top, not as a row.
    firstVisibleItem = dateIndex;
    if (mRVGame.getLayoutManager() != null) {
      // 跳转到指定position
      ((LinearLayoutManager)
        mRVGame.getLayoutManager()).scrollToPositionWithOffset(dateIndex, position);
    }
  }

  @Override
  public void resetGameList() {
    // Brings the filter icon back after the list is reset, but only where the filter applies.
    if (isFilterVisible()) {
      mFilter.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Any message shows the filter icon; onScrollStateChanged posts message 0 and cancels it on each
   * state change.
   */
  class RefreshHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      mFilter.setVisibility(View.VISIBLE);
    }
  }
}
