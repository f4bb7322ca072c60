/*
 * Extends the standard video controller with an ad layer, a watermark that is shown and hidden on
 * a timer, a small timed in-game ad and a popup for switching signal sources. The base class
 * passes play-state and player-state codes to setPlayState and setPlayerState. These update the
 * shared flags adActive, adPhotoMode, fullScreen and controlsVisible, then call
 * updateControlVisibility to apply them to the views. An ad starts with setAdStatus; showAdViews
 * then starts countdownHandler, which ticks once a second until the ad time runs out and
 * resetAdState restores normal playback. setMark starts a one-second RxJava interval that both
 * cycles the watermark and times out the in-game ad set by setAd, while buffering schedules a
 * three-second hint to the PlayerListener.
 */
package com.seldanex.kangeqiu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.App;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.CastScreen;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.utils.MemberStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.listener.PlayErrorActionListener;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.ph.freelive.R;

import e.e.a.e_2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自定义播放控制器
 */
public class CustomPlayerController extends StandardVideoController implements PlayErrorActionListener, GestureVideoController.PlayerOnClickListener {
    private int playerState;//播放器的各种模式（普通half_screen、全屏full_screen、小窗tiny_screen）
    private PlayerListener playerListener;//回调监听
    private Disposable markTimer;//水印定时器

    private long playPosition;//当前播放位置
    private int markPosition;//水印位置
    private boolean fullScreen;//全屏标记
    private boolean controlsVisible;//显示控制条
    private boolean adActive;//广告显示中
    private boolean adPhotoMode;//图片广告
    /**
     * Seconds counted by onMarkTick since the watermark last changed visibility; several ad paths
     * reset it to 0 so the cycle restarts.
     */
    private int markTicks;//计时间隔
    private Disposable signalHintTimer;//信号切换提示计时
    /**
     * Vertical offset in dp of the signal popup, switched between 116 (player state 10) and 180
     * (player state 11) by setPlayerState.
     */
    private int signalOffsetDp = 116;//信号偏移
    /**
     * Toggled between 0 and 3 by the ratio button and passed straight to the player's
     * setScreenScale.
     */
    private int screenScale = 0;//拉伸的比例
    private List<SignalBean> sources;//信号源线路

    /**
     * Total ad length in ms; 0 marks a video ad whose duration has not yet been read in play state
     * 3, while photo ads fix it at 5000.
     */
    private long totalDuration;
    /**
     * Remaining ad time shown in the countdown; the handler only ever lowers it, so the shown
     * seconds never count back up.
     */
    private long countdownMs;
    /**
     * Bound to the looper of the thread that builds the controller; message 0 re-posts itself
     * every 1000 ms while ad time remains, so exactly one pending message 0 means the countdown is
     * running.
     */
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message m) {
            super.handleMessage(m);
            long left;
            // Photo ads have no player position, so time is advanced by hand: with totalDuration
            // 5000 and playPosition 0 the ticks show 5, 4, 3, 2, 1, and the sixth tick finds 0
            // left and ends the ad.
            if (adPhotoMode) {
                left = totalDuration - playPosition;
                playPosition += 1000;
            } else {
                // Video ads read the real position, so buffering or a pause delays the countdown
                // instead of letting it run on.
                playPosition = mMediaPlayer.getCurrentPosition();
                left = totalDuration - playPosition;
            }
            if (left > 0) {
                // Example: totalDuration 15000 and position 2300 give left 12700, which is below
                // 15000, so countdownMs becomes 12700 and the text shows 12 seconds, truncated by
                // the integer division.
                if (left < countdownMs) countdownMs = left;
                String countdown = getContext().getString(R.string.countdown_second, (int) (countdownMs / 1000));
                viewHolder.mCountdown.setText(countdown);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // Ad time has run out: the ad views are removed and the watermark comes back, with
                // its tick count restarted so it stays visible for a full 30 seconds.
                resetAdState();
                markTicks = 0;
                viewHolder.mMark.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * 当前播放的url
     */
    private String currentUrl = "";
    private ViewHolder viewHolder;
    /**
     * Created in a field initializer, which runs after the superclass constructor, so getContext()
     * already returns the controller's context here.
     */
    private HintChangeLiveSourceWindow switchWindow = new HintChangeLiveSourceWindow(getContext());
    /**
     * 布局参数
     */
    private LayoutParams backParams, topContainerParams, countdownParams;
    /**
     * 游戏广告的显示
     */
    private int gamingAdCountdown = -1;

    /**
     * The sources list is created here and owned by the controller; setSources copies into it
     * instead of replacing it.
     */
    public CustomPlayerController(Context context) {
        super(context);
        // Closing the signal popup by any route also cancels a pending buffering hint, so the hint
        // cannot reopen the drawer straight after the user dismissed it.
        switchWindow.setOnDismissListener(() -> disposeHintTimer());
        sources = new ArrayList<>();

        setPlayerOnClickListener(this);
    }

    public void setOnSwitchListener(HintChangeLiveSourceWindow.SignalListener onSwitchListener) {
        switchWindow.setListener(onSwitchListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_player_custom_controller;
    }

    /**
     * Builds the holder from the inflated controller view and routes every custom button through
     * onClick. It also captures the layout params that setPlayerState later adjusts, so it must
     * run before any other method touches viewHolder.
     */
    @Override
    protected void initView() {
        super.initView();

        viewHolder = new ViewHolder(this.mControllerView);

        viewHolder.imgScreening.setOnClickListener(this);
        viewHolder.mShare.setOnClickListener(this);
        viewHolder.mSignal.setOnClickListener(this);
        viewHolder.ratio.setOnClickListener(this);
        viewHolder.mAdPhoto.setOnClickListener(this);
        viewHolder.mDetail.setOnClickListener(this);
        viewHolder.mMute.setOnClickListener(this);
        viewHolder.mGamingAdCountdown.setOnClickListener(this);
        viewHolder.mGamingAd.setOnClickListener(this);
        viewHolder.mImgPlayBack.setOnClickListener(this);
        viewHolder.mRefresh.setOnClickListener(this);

        topContainerParams = (LayoutParams) viewHolder.mTopContainer.getLayoutParams();
        backParams = (LayoutParams) viewHolder.mImgPlayBack.getLayoutParams();
        countdownParams = (LayoutParams) viewHolder.mCountdown.getLayoutParams();

        topContainerParams.setMargins(0, 0, 0, 0);
        viewHolder.mTopContainer.setLayoutParams(topContainerParams);

        // The back button starts below the status bar; setPlayerState(10) later moves it back to
        // zero margin.
        backParams.setMargins(0, PlayerUtils.getStatusBarHeight(App.getInstance()), 0, 0);
        viewHolder.mImgPlayBack.setLayoutParams(backParams);

        //设置广告文字右边
        countdownParams.setMargins(0, UIHelper.dp2px(App.getInstance(), 4), UIHelper.dp2px(App.getInstance(), 16), 0);
        countdownParams.gravity = Gravity.RIGHT;
        viewHolder.mCountdown.setLayoutParams(countdownParams);

    }

    @Override
    public void setPlayState(int playState) {
        e_2.b("playState:" + playState);
        switch (playState) {
            // On error during an ad, the ad is dropped and playback retried without calling super,
            // so the base error UI never appears for a failed ad.
            case -1:
                setPlayErrorActionListener(this);
                if (adActive) {
                    resetAdState();
                    mMediaPlayer.retry();
                    return;
                }
                super.setPlayState(playState);
                controlsVisible = true;
                break;
            case 6:
                super.setPlayState(playState);
                //播放广告时暂停播放计时
                if (adActive) {
                    if (!adPhotoMode) {
                        cancelCountdownMessages();
                    }
                } else {
                    // Outside ads this starts a three-second timer that, if the state does not
                    // change first, asks the listener to open the signal drawer.
                    scheduleSignalHint();
                }
                controlsVisible = true;
                break;

            case 3:
                super.setPlayState(playState);
                disposeHintTimer();
                if (adActive && !adPhotoMode) {
                    //秒数计时
                    if (totalDuration == 0L) {
                        totalDuration = mMediaPlayer.getDuration();
                        countdownMs = totalDuration;
                    }
                    playPosition = mMediaPlayer.getCurrentPosition();
                    showAdViews();
                }

                if (viewHolder.mSignal.getVisibility() == VISIBLE) {
                    viewHolder.mSignal.setVisibility(GONE);
                }

                if (adPhotoMode) {
                    if (!adActive && viewHolder.mAdPhoto.getVisibility() == VISIBLE) {
                        viewHolder.mAdPhoto.setVisibility(GONE);
                    }
                } else {
                    if (viewHolder.mAdPhoto.getVisibility() == VISIBLE) {
                        viewHolder.mAdPhoto.setVisibility(GONE);
                    }
                }

                //隐藏信号切换窗口
                e_2.b("player.cartonWindow.mIsShowing:" + switchWindow.isShowing());
                if (switchWindow.isShowing()) switchWindow.dismiss();

                // Controls are treated as hidden in this state, and the updateControlVisibility
                // call after the switch applies that to the views.
                controlsVisible = false;
                break;

            case 4:
                super.setPlayState(playState);
                if (adActive) {
                    cancelCountdownMessages();
                }
                // States 4, 5 and 7 and the default case return early and skip
                // updateControlVisibility, leaving the current control visibility as it is.
                return;

            case 5:
                super.setPlayState(playState);
                if (adActive) {
                    resetAdState();
                }
                return;

            case 7:
                super.setPlayState(playState);
                if (adActive) {
                    showAdViews();
                }
                disposeHintTimer();
                if (switchWindow.isShowing()) switchWindow.dismiss();
                // show() is called last so that it recomputes visibility after the ad views and
                // popup have been dealt with.
                show();
                return;

            default:
                super.setPlayState(playState);
                return;
        }
        updateControlVisibility();
    }


    /**
     * Stores the mode, then resizes the watermark and in-game ad for it; only modes 10 and 11
     * change margins and the fullScreen flag, so other values keep the previous layout.
     */
    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        this.playerState = playerState;

        updateControlVisibility();
        updateMarkLayout(playerState);
        updateGamingAdLayout(playerState);


        switch (playerState) {
            case 10:
                fullScreen = false;
                signalOffsetDp = 116;
                viewHolder.mRefresh.setVisibility(GONE);
                viewHolder.ratio.setVisibility(GONE);
                h.setVisibility(GONE);
                c.setSelected(false);
                // The standalone back button appears only when the control bar is hidden, matching
                // the rule in updateControlVisibility.
                if (!controlsVisible)
                    viewHolder.mImgPlayBack.setVisibility(VISIBLE);

                topContainerParams.setMargins(0, 0, 0, 0);
                viewHolder.mTopContainer.setLayoutParams(topContainerParams);

                backParams.setMargins(0, 0, 0, 0);
                viewHolder.mImgPlayBack.setLayoutParams(backParams);

                //设置广告文字右边
                countdownParams.setMargins(0, UIHelper.dp2px(App.getInstance(), 4), UIHelper.dp2px(App.getInstance(), 16), 0);
                countdownParams.gravity = Gravity.RIGHT;
                viewHolder.mCountdown.setLayoutParams(countdownParams);
                if (i != null) {
                    i.setFocusable(false);
                    i.setVisibility(INVISIBLE);
                }
                break;

            case 11:
                fullScreen = true;
                c.setSelected(true);
                // Refresh and ratio buttons are offered only in full screen and never while an ad
                // is active.
                viewHolder.mRefresh.setVisibility(adActive ? GONE : VISIBLE);
                signalOffsetDp = 180;
                viewHolder.ratio.setVisibility(adActive ? GONE : VISIBLE);
                viewHolder.mImgPlayBack.setVisibility(GONE);

                topContainerParams.setMargins(0, PlayerUtils.getStatusBarHeight(App.getInstance()), 0, 0);
                viewHolder.mTopContainer.setLayoutParams(topContainerParams);

                backParams.setMargins(0, PlayerUtils.getStatusBarHeight(App.getInstance()), 0, 0);
                viewHolder.mImgPlayBack.setLayoutParams(backParams);

                //设置广告文字右边
                countdownParams.setMargins(0, PlayerUtils.getStatusBarHeight(App.getInstance()) + UIHelper.dp2px(App.getInstance(), 4), UIHelper.dp2px(App.getInstance(), 16), 0);
                countdownParams.gravity = Gravity.RIGHT;
                viewHolder.mCountdown.setLayoutParams(countdownParams);
                if (i != null) {
                    i.setVisibility(VISIBLE);
                    i.setFocusable(true);
                }
                break;
        }
    }

    /**
     * Applies the shared flags to the views. Outside full screen view i is INVISIBLE rather than
     * GONE, so it keeps its layout space. While an ad runs the bars are forced visible whatever
     * controlsVisible says, and photo ads additionally hide play, full-screen and mute.
     */
    private void updateControlVisibility() {
        i.setVisibility(fullScreen ? (controlsVisible ? VISIBLE : GONE) : INVISIBLE);
        if (adActive) {
            e_4.setVisibility(VISIBLE);
            viewHolder.mImgPlayBack.setVisibility(GONE);
            g.setVisibility(VISIBLE);
            d.setVisibility(VISIBLE);
            viewHolder.mMute.setVisibility(VISIBLE);
            if (adPhotoMode) {
                viewHolder.mPlay.setVisibility(GONE);
                viewHolder.mFullScreen.setVisibility(GONE);
                viewHolder.mMute.setVisibility(GONE);
            }
        } else {
            e_4.setVisibility(controlsVisible ? VISIBLE : GONE);
            if (!fullScreen)
                viewHolder.mImgPlayBack.setVisibility(controlsVisible ? GONE : VISIBLE);
            g.setVisibility(controlsVisible ? VISIBLE : GONE);
            d.setVisibility(controlsVisible ? VISIBLE : GONE);
            viewHolder.mMute.setVisibility(GONE);
            viewHolder.mPlay.setVisibility(VISIBLE);
            viewHolder.mFullScreen.setVisibility(VISIBLE);
        }
    }

    /**
     * Views not handled here go to the base controller's onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_player_custom_screening:
                // Casting needs a logged-in member; otherwise the login screen opens instead of
                // calling the listener.
                if (MemberStore.INSTANCE.isLoggedIn(getContext()))
                    playerListener.onScreeningClick(v);
                else
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.iv_player_custom_share:
                // Share and signal clicks call playerListener without a null check, so
                // setOnPlayerListener must be called before these buttons can be tapped.
                playerListener.onCastScreen(null);
                break;
            case R.id.iv_player_custom_signal:
                if (switchWindow != null && switchWindow.isShowing()) switchWindow.dismiss();
                playerListener.onSignalToggle(false);
                hide();
                break;

            case R.id.fullscreen:
                super.onClick(v);
                break;

            case R.id.id_player_custom_controller_gaming_ad_countdown:
                // Enabled only after setCountdown reaches 0 or less, so the in-game ad can be
                // closed by hand only once its countdown is over.
                viewHolder.mGamingAdContainer.setVisibility(GONE);
                break;

            case R.id.id_player_custom_controller_gaming_ad:
            case R.id.tv_player_ad_detail:
                if (playerListener == null) break;
                playerListener.onViewClick(v);
                break;

            case R.id.iv_player_custom_ad_photo:
                // Taps on the ad image count only while a photo ad is running; after resetAdState
                // the same view shows a placeholder and ignores taps.
                if (!adActive || !adPhotoMode || playerListener == null) return;
                playerListener.onViewClick(v);
                break;

            case R.id.img_video_controller_ratio: {
                if (screenScale == 0) {
                    screenScale = 3;
                    viewHolder.ratio.setSelected(true);
                } else {
                    screenScale = 0;
                    viewHolder.ratio.setSelected(false);
                }
                mMediaPlayer.setScreenScale(screenScale);

            }
            break;
            case R.id.iv_player_mute: {
                if (playerListener != null) {
                    // The icon follows the mute state the listener reports; this method does not
                    // change the player's mute itself.
                    if (playerListener.isMuted()) {
                        viewHolder.mMute.setImageResource(R.drawable.btn_novoice);
                    } else {
                        viewHolder.mMute.setImageResource(R.drawable.btn_voice);
                    }
                }
            }
            break;

            case R.id.back:
            case R.id.img_play_back: {
                // Outside full screen the back tap goes to the listener; in full screen, or with
                // no listener, it goes to doStartStopFullScreen.
                if (!mMediaPlayer.isFullScreen()) {
                    if (playerListener != null) {
                        playerListener.onBackPressed();
                        break;
                    }
                }
                doStartStopFullScreen();
            }
            break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * During an ad a tap anywhere on the player goes to the listener as a tap on the controller
     * itself.
     */
    @Override
    public void onPlayerClick() {
        if (adActive && playerListener != null) {
            playerListener.onViewClick(this);
        }
    }

    /**
     * 播放器事件回调
     */
    public interface PlayerListener {

        void onBackPressed();

        boolean isMuted();

        /**
         * 信号切换窗口关闭/开启
         *
         * @param drawerOpen 是否打开
         */
        void onSignalToggle(boolean drawerOpen);
        
        /**
         * 分享按钮点击
         */
        void onCastScreen(CastScreen data);

        /**
         * 点击视图
         */
        void onViewClick(View view);

        /**
         * 投屏
         *
         * @param v 投屏按钮视图
         */
        void onScreeningClick(View v);

        /**
         * 游戏视频广告倒计时结束
         */
        void onGamingAdTimeout();

        /**
         * 广告隐藏
         */
        void onAdHidden();
    }

    /**
     * 每秒计时：切换水印显示，游戏广告到时隐藏
     */
    private void onMarkTick(Long aLong) throws Exception {

        // Runs once a second on the main thread: the watermark shows for 30 ticks and then hides
        // for 300. Both checks test for equality, so once the counter passes a threshold without
        // acting, only one of the resets elsewhere starts the cycle again.
        markTicks++;
        if (markTicks == 30) {
            if (viewHolder.mMark.getVisibility() == VISIBLE) {
                markTicks = 0;
                viewHolder.mMark.setVisibility(GONE);
            }
        }

        if (markTicks == 300) {
            if (viewHolder.mMark.getVisibility() == GONE) {
                markTicks = 0;
                viewHolder.mMark.setVisibility(VISIBLE);
            }
        }

        // The in-game ad timer advances only while this mark interval runs, so it needs setMark to
        // have been called.
        if (gamingAdCountdown >= 0) {
            gamingAdCountdown++;
        }

        // Starting from setAd's 0, the in-game ad hides about 60 seconds later and the listener is
        // told once, since the counter goes back to -1.
        if (gamingAdCountdown == 60) {
            gamingAdCountdown = -1;
            viewHolder.mGamingAdContainer.setVisibility(GONE);
            if (playerListener != null) playerListener.onGamingAdTimeout();
        }

    }

    /**
     * Shows nothing unless the signal view belongs to a live Activity. It needs sources to be
     * non-empty, because get() on an empty list throws.
     */
    private void showSwitchWindow(int[] location) {
        Context context = viewHolder.mSignal.getContext();
        Activity activity = null;
        if (context instanceof Activity) activity = (Activity) context;
        if (activity == null || activity.isFinishing()) return;
        int index = getSwitchLinePosition();
        switchWindow.setSignal(sources.get(index));
        switchWindow.showAtLocation(viewHolder.mSignal, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    @Override
    public void hide() {
        super.hide();
        // In landscape, hiding the controls also hides the system status bar through
        // FLAG_FULLSCREEN; show() clears the flag again.
        if (getContext() instanceof Activity && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            ((Activity) getContext()).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewHolder.imgScreening.setVisibility(View.GONE);
        viewHolder.mSignal.setVisibility(View.GONE);
        controlsVisible = false;
        viewHolder.mShare.setVisibility(View.GONE);
        viewHolder.ratio.setVisibility(GONE);
        updateControlVisibility();
    }

    @Override
    public void show() {
        super.show();
        if (getContext() instanceof Activity && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The signal button is offered only on the game video screen and only when the base field
        // j is set, and never during an ad.
        if ((getContext() instanceof GameVideoPlayActivity) && j) {
            viewHolder.mSignal.setVisibility(adActive ? GONE : VISIBLE);
        }

        controlsVisible = true;

        viewHolder.mShare.setVisibility(adActive ? GONE : VISIBLE);
        viewHolder.imgScreening.setVisibility(View.GONE);
        // Ratio and refresh follow the same rule as in setPlayerState: full screen and no ad.
        viewHolder.ratio.setVisibility(adActive || !fullScreen ? GONE : VISIBLE);

        this.viewHolder.mPlay.setVisibility(adActive ? (adPhotoMode ? GONE : VISIBLE) : VISIBLE);
        this.viewHolder.mFullScreen.setVisibility(adActive ? (adPhotoMode ? GONE : VISIBLE) : VISIBLE);
        this.viewHolder.mRefresh.setVisibility(adActive || !fullScreen ? GONE : VISIBLE);

        updateControlVisibility();
    }

    @Override
    public void onPlayErrorActionListener() {
        show();
    }

    public boolean isLocked() {
        return k;
    }

    /**
     * 缓冲三秒后回调信号切换
     */
    private void onSignalHintTimeout(Long aLong) throws Exception {
        // Calls playerListener without a null check, so a listener must be set before buffering
        // can occur.
        playerListener.onSignalToggle(true);
    }


    /**
     * 更新水印布局
     */
    private void updateMarkLayout(int spec) {
        int width = 0, height = 0;
        switch (spec) {
            case 11:
                width = (int) getContext().getResources().getDimension(R.dimen.video_mark_width_full_screen);
                height = (int) getContext().getResources().getDimension(R.dimen.video_mark_height_full_screen);
                break;
            case 10:
                width = (int) getContext().getResources().getDimension(R.dimen.video_mark_width_normal);
                height = (int) getContext().getResources().getDimension(R.dimen.video_mark_height_normal);
                break;
        }
        LayoutParams markParams = new LayoutParams(width, height);
        switch (markPosition) {
            case 1:
                markParams.gravity = Gravity.START | Gravity.TOP;
                break;
            case 2:
                markParams.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case 3:
                markParams.gravity = Gravity.END | Gravity.TOP;
                break;
            case 4:
                markParams.gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }
        //设置水印边缘距离
        markParams.leftMargin = UIHelper.dp2px(getContext(), 10);
        markParams.topMargin = UIHelper.dp2px(getContext(), 10);
        markParams.rightMargin = UIHelper.dp2px(getContext(), 10);
        markParams.bottomMargin = UIHelper.dp2px(getContext(), 10);
        viewHolder.mMark.setLayoutParams(markParams);
    }


    /**
     * 水印倒计时
     */
    private void startMarkCountdown() {
        // The interval's first tick fires at once, so markTicks becomes 1 straight after the mark
        // appears.
        viewHolder.mMark.setVisibility(VISIBLE);
        markTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMarkTick);
    }

    /**
     * 设置游戏广告的显示
     */
    public void setAd(Ad ad) {
        gamingAdCountdown = 0;
        viewHolder.mGamingAdContainer.setVisibility(VISIBLE);
        if (isActivityAlive(getContext()))
            Glide.with(getContext()).load(ad.img).into(viewHolder.mGamingAd);
    }

    /**
     * Contexts that are not an Activity count as alive; only a destroyed or finishing Activity
     * returns false.
     */
    private boolean isActivityAlive(Context context) {
        if (context == null) return false;

        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }

        return true;
    }

    /**
     * 设置游戏广告倒计时
     */
    public void setCountdown(int countdown) {
        if (countdown > 0) {
            viewHolder.mGamingAdCountdown.setText(countdown + "s");
            viewHolder.mGamingAdCountdown.setEnabled(false);
        } else {
            viewHolder.mGamingAdCountdown.setText("X");
            viewHolder.mGamingAdCountdown.setEnabled(true);
        }
    }

    /**
     * 设置游戏广告面板更新
     */
    private void updateGamingAdLayout(int spec) {
        int width = 0, height = 0;
        switch (spec) {
            case 11:
                width = (int) getContext().getResources().getDimension(com.renleria.base.R.dimen.dp_90);
                height = (int) getContext().getResources().getDimension(com.renleria.base.R.dimen.dp_68);
                break;
            case 10:
                width = (int) getContext().getResources().getDimension(com.renleria.base.R.dimen.dp_60);
                height = (int) getContext().getResources().getDimension(com.renleria.base.R.dimen.dp_45);
                break;
        }
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.leftMargin = UIHelper.dp2px(getContext(), 10);
        params.topMargin = UIHelper.dp2px(getContext(), 10);
        // The right margin is 48 dp in player state 10 and 60 dp otherwise, moving the ad further
        // in from the edge in full screen.
        params.rightMargin = UIHelper.dp2px(getContext(), spec == 10 ? 48 : 60);
        params.bottomMargin = UIHelper.dp2px(getContext(), 5);
        viewHolder.mGamingAdContainer.setLayoutParams(params);
    }

    public void onAdStart() {
        if (adActive) {
            showAdViews();
        }
    }

    /**
     * 暂停倒计时
     */
    public void onPauseCountdown() {
        if (mMediaPlayer == null) return;

        if (adActive) {
            cancelCountdownMessages();
        }
    }

    /**
     * 跳转到记录的播放位置
     */
    public void seekToPlayPosition() {
        // playPosition is last set by play state 3 or by a countdown tick, so outside ads this may
        // seek to an older position.
        if (mMediaPlayer == null) return;
        mMediaPlayer.seekTo(playPosition);
    }

    /**
     * 停止计时
     */
    private void cancelCountdownMessages() {
        countdownHandler.removeMessages(0);
    }


    /**
     * 停止倒计时消息
     */
    public void pauseCountdown() {
        countdownHandler.removeMessages(0);
    }

    /**
     * 停止水印计时
     */
    public void stopMarkCountdown() {
        if (markTimer != null) markTimer.dispose();
    }

    public void refreshPlayer() {
        if (mMediaPlayer != null)
            mMediaPlayer.refresh();
    }

    public void prepareSwitchWindow() {
        // With one source whose address matches the current one there is nothing to switch to, so
        // no popup is shown.
        if (sources.size() == 1 && isSameUrl(currentUrl, sources.get(0).url)) {
            return;
        }
        viewHolder.mSignal.setVisibility(VISIBLE);
        int[] location = new int[2];
        viewHolder.mSignal.getLocationInWindow(location);
        int width = UIHelper.dp2px(getContext(), 150);
        int top = UIHelper.dp2px(getContext(), signalOffsetDp);
        // The popup sits 150 dp from the right screen edge: on a 1080 px wide screen at density 3,
        // x is 1080 − 450 = 630 px and y is 116 dp = 348 px in player state 10.
        int[] _location = new int[]{UIHelper.getScreenWidth(getContext()) - width, top};
        // Posting delays the popup until the view's queue runs, after the visibility change above
        // has been processed.
        viewHolder.mSignal.post(() -> showSwitchWindow(_location));
    }

    /**
     * 显示信号源
     *
     * @param signal 信号源
     */
    public void setSignal(String signal) {
        // An empty value hides the signal button; a non-empty one only sets its text and leaves
        // visibility to show().
        if (TextUtils.isEmpty(signal)) {
            viewHolder.mSignal.setVisibility(GONE);
            return;
        }
        viewHolder.mSignal.setText(signal);
    }

    public void setCurUrl(String url) {
        currentUrl = url;
    }

    /**
     * 设置水印
     */
    public void setMark(int position, String markUrl) {
        // Always lays out with the normal size (10); the next setPlayerState call resizes the mark
        // for the actual mode.
        markPosition = position;
        Glide.with(getContext()).load(markUrl).into(viewHolder.mMark);
        updateMarkLayout(10);
        startMarkCountdown();
    }

    /**
     * 设置回调监听
     */
    public void setOnPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 缓冲三秒后提示信号切换
     */
    private void scheduleSignalHint() {

        // The timer is skipped when j is unset or when one already exists.
        if (signalHintTimer != null || !j)
            return;
        signalHintTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignalHintTimeout);
    }

    /**
     * Clearing the reference lets scheduleSignalHint start a new timer on the next buffering.
     */
    private void disposeHintTimer() {
        if (signalHintTimer != null) {
            signalHintTimer.dispose();
            signalHintTimer = null;
        }
    }

    public boolean isFullScreenMode() {
        return fullScreen;
    }

    public boolean isPhotoAd() {
        return adPhotoMode;
    }

    public boolean isAdActive() {
        return adActive;
    }

    /**
     * Copies the entries so later changes to the caller's list do not affect the popup; passing
     * null throws.
     */
    public void setSources(List<SignalBean> sources) {
        this.sources.clear();
        this.sources.addAll(sources);
    }


    /**
     * Returns the first entry whose non-empty address differs from the current one by isSameUrl,
     * or 0 when there is no current address or no such entry.
     */
    private int getSwitchLinePosition() {
        if (TextUtils.isEmpty(currentUrl)) return 0;
        if (sources != null && sources.size() > 0) {
            for (int i = 0; i < sources.size(); i++) {
                if (sources.get(i) != null && !TextUtils.isEmpty(sources.get(i).url)) {
                    if (!isSameUrl(currentUrl, sources.get(i).url)) return i;
                }
            }
        }
        return 0;
    }

    /**
     * 显示封面广告图
     **/
    public void setAdStatus(String adPhoto) {
        adActive = true;
        controlsVisible = true;
        viewHolder.mAdPhoto.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(adPhoto)) {
            adPhotoMode = false;
            totalDuration = 0;
        } else {
            adPhotoMode = true;
            markTicks = 0;
            viewHolder.mMark.setVisibility(GONE);
            viewHolder.mImgPlayBack.setVisibility(GONE);
            RequestManager manager = Glide.with(getContext());
            RequestBuilder builder;
            RequestListener listener;
            totalDuration = 5000;
            countdownMs = 5000;
            playPosition = 0;
            // Addresses ending in "gif" are decoded as animated GIFs; all others load as plain
            // drawables.
            if (adPhoto.endsWith("gif")) {
                builder = manager.asGif()
                        .load(adPhoto)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_title_ad));
                listener = new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A failed image load ends the ad at once, so a broken photo never blocks
                        // playback.
                        resetAdState();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        showAdViews();
                        // Returning false lets Glide still put the loaded image into mAdPhoto
                        // after this callback.
                        return false;
                    }
                };
            } else {
                builder = manager.load(adPhoto)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_title_ad));
                listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        resetAdState();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showAdViews();
                        return false;
                    }
                };
            }
            builder.listener(listener).into(viewHolder.mAdPhoto);
            i.setVisibility(INVISIBLE);
        }
        updateControlVisibility();
    }

    private void showAdViews() {
        // Each view is only switched on, so repeated calls are harmless for visibility. A
        // countdown tick is queued only when none is pending.
        if (viewHolder.mCountdown.getVisibility() == GONE)
            viewHolder.mCountdown.setVisibility(VISIBLE);
        if (viewHolder.mAd.getVisibility() == GONE)
            viewHolder.mAd.setVisibility(VISIBLE);
        if (viewHolder.mDetail.getVisibility() == GONE)
            viewHolder.mDetail.setVisibility(VISIBLE);
        if (viewHolder.mAdPhoto.getVisibility() == GONE && adPhotoMode)
            viewHolder.mAdPhoto.setVisibility(VISIBLE);
        if (viewHolder.mMark.getVisibility() == VISIBLE) {
            markTicks = 0;
            viewHolder.mMark.setVisibility(GONE);
        }

        if (!countdownHandler.hasMessages(0))
            countdownHandler.sendEmptyMessage(0);

        // Ads always play muted, and the icon is updated to match; resetAdState turns sound back
        // on.
        if (mMediaPlayer != null)
            mMediaPlayer.setMute(true);
        viewHolder.mMute.setImageResource(R.drawable.btn_novoice);
    }

    public void hideAdPhoto() {
        // Only a video ad hides the cover here; a photo ad keeps its image up.
        if (adActive && !adPhotoMode)
            viewHolder.mAdPhoto.setVisibility(GONE);
    }

    public int getPlayerState() {
        return playerState;
    }


    /**
     * ButterKnife fills these package-private fields through the generated binding class when the
     * constructor runs.
     */
    public class ViewHolder {
        @BindView(R.id.tv_player_ad_countdown)
        TextView mCountdown;//倒计时
        @BindView(R.id.iv_player_custom_mark)
        ImageView mMark;//水印
        @BindView(R.id.iv_player_custom_ad_photo)
        ImageView mAdPhoto;//广告图
        @BindView(R.id.iv_player_custom_screening)
        ImageView imgScreening;//投屏
        @BindView(R.id.iv_player_custom_share)
        ImageView mShare;//分享
        @BindView(R.id.iv_player_custom_signal)
        TextView mSignal;//信号
        @BindView(R.id.tv_player_ad)
        TextView mAd;//广告
        @BindView(R.id.tv_player_ad_detail)
        TextView mDetail;//广告详情
        @BindView(R.id.iv_play)
        ImageView mPlay;
        @BindView(R.id.fullscreen)
        ImageView mFullScreen;
        @BindView(R.id.iv_refresh)
        ImageView mRefresh;
        @BindView(R.id.img_video_controller_ratio)
        ImageView ratio;
        @BindView(R.id.iv_player_mute)
        ImageView mMute;
        @BindView(R.id.id_player_custom_controller_gaming_ad_container)
        FrameLayout mGamingAdContainer;
        @BindView(R.id.id_player_custom_controller_gaming_ad_countdown)
        TextView mGamingAdCountdown;
        @BindView(R.id.id_player_custom_controller_gaming_ad)
        ImageView mGamingAd;
        @BindView(R.id.img_play_back)
        ImageButton mImgPlayBack;
        @BindView(R.id.top_container)
        LinearLayout mTopContainer;


        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 重置广告状态
     */
    private void resetAdState() {
        // The countdown messages are removed first so no tick can run after the ad state is
        // cleared.
        cancelCountdownMessages();
        adActive = false;
        viewHolder.mAd.setVisibility(GONE);
        viewHolder.mDetail.setVisibility(GONE);
        viewHolder.mCountdown.setVisibility(GONE);
        if (adPhotoMode) {
            viewHolder.mAdPhoto.setImageResource(R.mipmap.ic_title_ad);
            // After a photo ad the placeholder stays visible except when the current play state is
            // 3, 12, -1 or 1.
            viewHolder.mAdPhoto.setVisibility(mCurrentPlayState == 3 || mCurrentPlayState == 12 || mCurrentPlayState == -1 || mCurrentPlayState == 1 ? GONE : VISIBLE);
        } else if (getContext() instanceof GameVideoPlayActivity) {
            viewHolder.mAdPhoto.setVisibility(VISIBLE);
            viewHolder.mAdPhoto.setImageResource(R.mipmap.ic_title_ad);
        }

        if (playerListener!=null)
        playerListener.onAdHidden();
        // Sound is restored and the icon set to match, undoing showAdViews.
        if (mMediaPlayer != null)
            mMediaPlayer.setMute(false);
        viewHolder.mMute.setImageResource(R.drawable.btn_voice);
    }

    /**
     * 比较两个地址问号前的部分是否相同
     */
    private boolean isSameUrl(String url0, String url1) {
        // String.split treats the resource string as a regular expression; only the parts before
        // its first match are compared, and a null address throws.
        String url1Pre = App.getInstance().getString(R.string.questionMark);
        return url0.split(url1Pre)[0].equals(url1.split(url1Pre)[0]);
    }

}
