/*
 * Plays one match's video, with its details shown beside the player. initData reads the match id
 * and fullscreen flag and hands the id to the presenter; after a 200 ms delay and a permission
 * request, it sets up the presenter's cast manager. The presenter then drives the screen through
 * the VideoPlayerView callbacks, which fill in match details, set the controller and URL, and
 * switch between the player and the game-over layout. Leaving while video plays can hand playback
 * to FloatingWindowPlayerService, depending on the stored windowPlay preference and the overlay
 * permission.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.VideoPlayerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.base.helper.DateHelper;
import com.renleria.base.helper.RxPermissions;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.seldanex.kangeqiu.mvp.presenter.SportShowPlayPresenter;
import com.seldanex.kangeqiu.service.FloatingWindowPlayerService;
import com.seldanex.kangeqiu.utils.ImageLoader2;
import com.seldanex.kangeqiu.widget.OverlayPermissionDialog;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SportShowPlayActivity extends BaseMVPActivity<SportShowPlayPresenter> implements VideoPlayerView {
  @BindView(R.id.cl_game_over)
  ConstraintLayout layoutOver;
  @BindView(R.id.tv_introduction_content)
  TextView mIntroductionContent;
  @BindView(R.id.tv_introduction_title)
  TextView mIntroductionTitle;
  @BindView(R.id.iv_sport_show_poster)
  ImageView mPoster;
  @BindView(R.id.tv_item_game_title)
  TextView mShowName;
  @BindView(R.id.tv_item_game_status)
  TextView mShowStatus;
  @BindView(R.id.tv_item_game_time)
  TextView mShowTime;
  @BindView(R.id.tv_item_game_topic)
  TextView mShowTopic;
  @BindView(R.id.player_game)
  IjkVideoView player;
  @BindView(R.id.tv_game_title)
  TextView title;
  @BindView(R.id.iv_introduction_empty_tip)
  ImageView mImgEmptyTip;
  @BindView(R.id.tv_introduction_empty_tip)
  TextView mTextEmptyTip;
  /**
   * Built in initView; hideVideoControls shows it when overlay permission is still missing on API
   * 23 and above.
   */
  private OverlayPermissionDialog overlayDialog;
  private int matchId;
  /**
   * Read from the matchFullScreen extra in initData; setVideoController uses it to enter
   * fullscreen straight away.
   */
  private boolean fullScreen = false;

  /**
   * The granted flag is not checked; the cast manager is set up either way.
   */
  private void onPermissionResult(Boolean aBoolean) throws Exception {
    presenter.initCastManager();
  }

  /**
   * Passes matchType 1, the id and the current play URL to the service, then closes this screen.
   * presenter.currentMatch() must be non-null here.
   */
  private void startFloatingPlayer() {
    Intent intent = new Intent(mActivity, FloatingWindowPlayerService.class);
    intent.putExtra("matchType", 1);
    intent.putExtra("matchId", matchId);
    intent.putExtra("matchPlayUrl", presenter.currentMatch().getPUrl());
    mActivity.startService(intent);
    mActivity.finish();
  }

  // 绑定赛事
  private void bindMatch(Match match) {
    // Shows the game-over layout and hides the player; showVideoMatch swaps the two back
    // afterwards when playback is wanted. The poster is hidden when there is no background URL.
    player.setVisibility(View.GONE);
    layoutOver.setVisibility(View.VISIBLE);

    if (!TextUtils.isEmpty(match.getPBackground())) {
      mPoster.setVisibility(View.VISIBLE);
      ImageLoader2.loadImage(mActivity, mPoster, match.getPBackground());
    } else {
      mPoster.setVisibility(View.GONE);
    }

    // The start time is in seconds and is scaled to milliseconds; for example, 90 becomes 90,000
    // ms.
    mShowTime.setText(DateHelper.dateFormat(match.getPStartTime() * 1000L, "MM月dd日 HH:mm"));
    mShowName.setText(match.getPName());

    // The topic is written only when a note exists, so an empty note leaves the view's previous
    // text in place.
    if (!TextUtils.isEmpty(match.getPNote())) {
      mShowTopic.setText("-" + match.getPNote());
    }

    player.setTitle(match.getPName());
  }


  public static void start(Context context, int matchId) {
    Intent intent = new Intent(context, SportShowPlayActivity.class);
    intent.putExtra("matchId", matchId);
    context.startActivity(intent);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
   */
  public static void startFullScreen(Context context, int matchId, boolean fullScreen) {
    Intent intent = new Intent(context, SportShowPlayActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("matchId", matchId);
    intent.putExtra("matchFullScreen", fullScreen);
    context.startActivity(intent);
  }

  @Override
  public void showVideoMessage(String message) {
    // The new URL is set first, so either the retry path (states 3 and 5) or start plays it.
    player.setUrl(message);

    int playState = player.getCurrentPlayState();
    if (playState == 3 || playState == 5) {
      player.retry();
    } else {
      player.start();
    }
  }

  @Override
  public boolean isVideoPlaying() {
    // True only when PlayerUtils reports network type 4 and BaseIjkVideoView.sPlayOnMobileNetwork
    // is false.
    return PlayerUtils.getNetworkType(this) == 4
        && !BaseIjkVideoView.sPlayOnMobileNetwork;
  }

  @Override
  public void setVideoStateListener(OnVideoViewStateChangeListener livePlayer) {
    player.addOnVideoViewStateChangeListener(livePlayer);
  }

  @Override
  public void showVideoMatch(Match match) {
    bindMatch(match);
    player.setVisibility(View.VISIBLE);
    layoutOver.setVisibility(View.GONE);
  }

  @Override
  public void showVideoError(String message) {
  }

  @Override
  public void setVideoFullscreen(boolean full) {
    // Fullscreen gives the status bar the bgShare colour and turns off navigation-bar handling.
    // Leaving it resets ImmersionBar and restores a transparent navigation bar.
    if (full) {
      ImmersionBar.with(this).statusBarDarkFont(false)
          .statusBarColor(R.color.bgShare)
          .fitsSystemWindows(true)
          .navigationBarEnable(false).init();
    } else {
      ImmersionBar.with(this).reset()
          .keyboardEnable(true)
          .transparentNavigationBar()
          .navigationBarEnable(true).init();
    }
  }

  @Override
  public void showVideoMatchInfo(Match match) {
    bindMatch(match);
  }

  @Override
  public void hideVideoControls() {
    // Exit path for both the back key and the back icon. The screen simply closes when nothing is
    // playing or when windowPlay (default true) has been turned off. Otherwise playback moves to
    // the floating window, after asking for overlay permission on API 23 and above if it is
    // missing.
    if (player.isPlaying()) {
      boolean isOpen = SPHelper.getBoolean(mActivity, "windowPlay", true);
      if (!isOpen) {
        finish();
        return;
      }
      if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(mActivity)) {
        overlayDialog.show();
      } else {
        startFloatingPlayer();
      }
    } else {
      finish();
    }
  }

  @Override
  public void setVideoController(StandardVideoController controller) {
    // The config is applied before the controller is attached; it sets auto-rotation, MediaCodec
    // decoding and an IjkPlayer instance.
    player.setPlayerConfig(new PlayerConfig.Builder()
        .autoRotate()
        .enableMediaCodec()
        .setCustomMediaPlayer(new IjkPlayer(mActivity)) // 使用自定义的IjkPlayer
        .build());
    player.setScreenScale(0);
    player.setVideoController(controller);
    // With the matchFullScreen extra set, the controller switches to fullscreen as soon as it is
    // attached.
    if (fullScreen) {
      controller.doStartStopFullScreen();
    }
  }

  @Override
  protected void injectComponent() {
    getActivityComponent().inject(this);
  }

  @Override
  public void showVideoTitle(String title) {
    // An empty introduction replaces the title and text with the empty-state image and label.
    if (TextUtils.isEmpty(title)) {
      mIntroductionTitle.setVisibility(View.GONE);
      mIntroductionContent.setVisibility(View.GONE);
      mImgEmptyTip.setVisibility(View.VISIBLE);
      mTextEmptyTip.setVisibility(View.VISIBLE);
    } else {
      mImgEmptyTip.setVisibility(View.GONE);
      mTextEmptyTip.setVisibility(View.GONE);
      mIntroductionTitle.setVisibility(View.VISIBLE);
      mIntroductionContent.setVisibility(View.VISIBLE);
      mIntroductionContent.setText(title);
    }
  }

  @Override
  public void showVideoMatchDetail(Match match) {
    // Shows details only: the player config and controller are cleared, and bindMatch leaves the
    // player hidden.
    bindMatch(match);
    player.setPlayerConfig(null);
    player.setVideoController(null);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_sport_show_play;
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    // A missing matchId extra becomes 0, which still goes to the presenter and later to the
    // floating player.
    matchId = intent.getIntExtra("matchId", 0);
    fullScreen = intent.getBooleanExtra("matchFullScreen", false);

    presenter.setMatchId(matchId);
    // The 200 ms timer delays the permission request, and the result is observed on the main
    // thread before the cast manager is set up.
    presenter.addSubscribe(
        Observable.timer(200, TimeUnit.MILLISECONDS)
            .compose(new RxPermissions(mActivity)
                .ensure(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPermissionResult)
    );
  }

  @Override
  protected void initImmersionBar() {
    ImmersionBar.with(this)
        .statusBarDarkFont(false)
        .statusBarColor(R.color.bgShare)
        .keyboardEnable(true)
        .init();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Declining saves windowPlay as false, so later exits skip the floating player and just
    // finish. Accepting either opens the system overlay settings with request code 1, which
    // onActivityResult checks, or starts the floating player if permission already exists.
    overlayDialog = new OverlayPermissionDialog(mActivity);
    overlayDialog.setTitleText(getString(R.string.open_floating_window_player));
    overlayDialog.setContentText(getString(R.string.open_floating_window_player_desc));

    overlayDialog.setNegativeButton(getString(R.string.not_open_for_now), new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        SPHelper.saveBoolean(mActivity, "windowPlay", false);
        overlayDialog.dismiss();
        finish();
      }
    });

    overlayDialog.setPositiveButton(getString(R.string.open_for_now), new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        overlayDialog.dismiss();
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(mActivity)) {
          Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
              Uri.parse("package:" + getPackageName()));
          startActivityForResult(intent, 1);
        } else {
          startFloatingPlayer();
        }
      }
    });

    player.setIsSportShow(true);
  }

  @Override
  public void showVideoStatus(String message) {
    toast(message);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a failure is reported. When permission was granted nothing more happens here; the
    // floating player starts on a later exit through hideVideoControls.
    if (requestCode == 1) {
      if (Build.VERSION.SDK_INT >= 23) {
        if (!Settings.canDrawOverlays(this)) {
          toast(getString(R.string.authorization_failed_operate));
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // The player handles the back press first, and the screen takes the exit path only when the
    // player does not consume it.
    if (!player.onBackPressed()) {
      hideVideoControls();
    }
  }

  @OnClick({R.id.iv_back, R.id.iv_share})
  @SensorsDataInstrumented
  public void onClick(View view) {
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    int id = view.getId();
    if (id == R.id.iv_back) {
      hideVideoControls();
    } else if (id == R.id.iv_share) {
      presenter.onScreeningClick(null);
    }
  }

  @Override
  protected void onDestroy() {
    // The player is released before the base class tears the activity down.
    player.release();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Keep-screen-on is held only while resumed; onResume adds the flag back and resumes the
    // player.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    player.pause();
    presenter.pausePlayback();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // onRestart runs only after the activity was stopped, so the presenter resumes playback after
    // the screen was fully hidden, not after a plain pause.
    presenter.resumePlayback();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    player.resume();
    presenter.releasePlayback();
  }

  @Override
  public void setMute(boolean isMute) {
    player.setMute(isMute);
    // Both channels are set to volume 0 or 1 alongside the mute flag.
    player.setVolume(isMute ? 0 : 1, isMute ? 0 : 1);
  }

  @Override
  public void showVideoSignal(SignalBean signal) {
    // Pauses any current playback and swaps in the signal's URL without starting it here.
    if (player.isPlaying()) {
      player.pause();
    }
    player.setUrl(signal.url);
  }
}
