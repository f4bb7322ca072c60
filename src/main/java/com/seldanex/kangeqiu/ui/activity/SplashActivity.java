/*
 * Runs the splash screen. initData shows an initializing tip and, after a 100 ms delay, requests
 * storage and phone-state permissions; whether they are granted or the request fails, the
 * presenter loads splash data. The presenter answers through the ReportView methods:
 * showReportMessage loads an image URL into the background and starts a five-second countdown once
 * it appears, and showReportEmpty opens MainActivity and finishes. A tap on the background follows
 * the ad from presenter.getAd, and a tap on the countdown skips ahead once the countdown has
 * started.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.view.ReportView;

import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.RxPermissions;
import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.mvp.presenter.SplashAdPresenter;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseMVPActivity<SplashAdPresenter> implements ReportView {
    @BindView(R.id.iv_bg_splash)
    ImageView mBg;
    @BindView(R.id.tv_splash_countdown)
    TextView mCountdown;
    @BindView(R.id.tv_splash_tips)
    TextView mTips;
    /**
     * Created in initView and started only from startCountdown; it is cancelled on an ad tap, a
     * skip tap or destroy, and its onFinish leaves for MainActivity.
     */
    private CountDownTimer countDownTimer;

    /**
     * The timer delays the permission request by 100 ms, and the composed RxPermissions
     * transformer then emits the result. Both outcomes call loadSplashData, so the splash goes on
     * even without the permissions.
     */
    private void requestPermissions() {
        presenter.addSubscribe(Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(new RxPermissions(mActivity)
                        .ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE))
                .subscribe(this::onPermissionGranted, this::onPermissionError));

    }

    /**
     * The granted flag is not checked; splash data loads either way.
     */
    private void onPermissionGranted(Boolean aBoolean) throws Exception {
        presenter.loadSplashData();
    }

    private void onPermissionError(Throwable throwable) throws Exception {
        presenter.loadSplashData();
        mLogger.error("onError:" + throwable.getMessage());
    }

    @Override
    public void showReportEmpty() {
        // Shared exit path: the timer's finish, an image load failure, a skip tap and the ad types
        // 6, 1, 3 and any unlisted type all go through here.
        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showReportError(String message) {
        // Also serves as the general status line: initData writes the initializing text here
        // before any error exists.
        mTips.setVisibility(View.VISIBLE);
        mTips.setText(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        setTitle(R.string.label_splash);

        showReportError(getString(R.string.app_initializing));

        requestPermissions();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).
                transparentStatusBar().navigationBarEnable(true).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Five seconds with one-second ticks. onTick shows the whole seconds left plus one; for
        // example, 4,300 ms left gives 4 + 1 = 5, so the label counts down from 5 toward 1. The
        // null check skips the update once the field has been cleared.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCountdown != null) {
                    mCountdown.setText(getString(R.string.countdown_second, (millisUntilFinished / 1000) + 1));
                }
            }

            @Override
            public void onFinish() {
                showReportEmpty();
            }
        };
    }

    @Override
    public void hideReportLoading() {
        mTips.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents a pending onFinish from opening MainActivity after this activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Called from the image listener once the ad image is ready; the label is set to 5 so it is
     * correct before the first tick.
     */
    public void startCountdown() {
        mCountdown.setVisibility(View.VISIBLE);
        mCountdown.setText(getString(R.string.countdown_second, 5));
        // From now on a tap on the countdown skips the ad.
        mCountdown.setTag(true);
        countDownTimer.start();
    }

    /**
     * A background tap does nothing unless the presenter has an ad. The ad's own click hook runs
     * first, then the timer is cancelled so its finish cannot open MainActivity a second time.
     * Types 4, 5 and 7 open MainActivity with isJump 1 and position 0, 3 or 1; type 5 passes its
     * value through NewsInstance rather than the data extra. Types 6, 1 and 3 first go to
     * MainActivity through showReportEmpty, then start their own screen on top. Any other type
     * only goes to MainActivity.
     */
    @OnClick({R.id.iv_bg_splash, R.id.tv_splash_countdown})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.iv_bg_splash:
                Ad ad = presenter.getAd();
                if (ad == null) {
                    return;
                }
                if (ad.customAdData != null) {
                    ad.customAdData.adClick(this);
                }
                countDownTimer.cancel();
                if (ad.arrival_type == 4) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra("isJump", 1);
                    intent.putExtra("position", 0);
                    intent.putExtra("data", ad.arrival_value);
                    startActivity(intent);
                    finish();
                } else if (ad.arrival_type == 5) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    NewsInstance.getInstance().setNewsTagId(ad.arrival_value);
                    intent.putExtra("isJump", 1);
                    intent.putExtra("position", 3);
                    startActivity(intent);
                    finish();
                } else if (ad.arrival_type == 6) {
                    showReportEmpty();
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    intent.putExtra("id", ad.arrival_value);
                    startActivity(intent);
                } else if (ad.arrival_type == 7) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra("isJump", 1);
                    intent.putExtra("position", 1);
                    intent.putExtra("data", ad.arrival_value);
                    startActivity(intent);
                    finish();
                }else if (ad.arrival_type == 1) {
                    showReportEmpty();
                    // A target of 0 opens the in-app WebViewActivity; any other value hands the
                    // URL to DeviceHelper.startToWebView.
                    if (ad.target == 0) {
                        WebViewActivity.start(mActivity, ad.arrival_value);
                    } else {
                        DeviceHelper.startToWebView(mActivity, ad.arrival_value);
                    }
                } else if (ad.arrival_type == 3) {
                    showReportEmpty();
                    // arrival_value must parse as an int here; a non-numeric value throws
                    // NumberFormatException.
                    int matchId = Integer.parseInt(ad.arrival_value);
                    GameVideoPlayActivity.Launcher.launch(mActivity, matchId);
                } else {
                    showReportEmpty();
                }
                break;

            case R.id.tv_splash_countdown:
                // The tag is set to true only in startCountdown, so a tap before the countdown
                // appears is ignored.
                Boolean timeoutTag = (Boolean) view.getTag();
                if (timeoutTag != null && timeoutTag) {
                    countDownTimer.cancel();
                    showReportEmpty();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showReportMessage(String message) {
        // The message is treated as an image URL. Both listener methods return false, so Glide
        // still handles the result itself: on success the image goes into mBg and the countdown
        // starts, and on failure the splash exits to MainActivity.
        Glide.with(mActivity)
                .load(message)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        showReportEmpty();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        startCountdown();
                        return false;
                    }
                })
                .into(mBg);
    }
}
