/*
 * Loads a list of interstitial ads for one position and shows them one at a time in a dialog.
 * loadAd() requests the list and arms a timeout message on timeoutHandler; the request result or
 * the timeout reports to the listener. show() opens a dialog for the entry at adIndex and advances
 * the index. The dialog's onCreate starts a cache lookup whose result returns through
 * showImageView, which starts the countdown and reports exposure once the image loads. Closing a
 * dialog calls show() again, so the next ad follows until the list runs out.
 */
package com.adsdk.xad.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.xad.R;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.core.ThreadPools;
import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.util.ScreenStateUtils;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.model.Operation;
import com.adsdk.xad.net.AdRequester;
import com.adsdk.xad.report.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class InterstitialAd extends BaseAd {
    /**
     * In milliseconds; a value of zero or less keeps loadAd from arming the timeout.
     */
    private long timeoutMillis = 20000l;
    private InterstitialAdListener listener;
    private InterstitialAdDialog dialog;
    private ArrayList<AdInfo> adInfos;
    /**
     * Index of the entry show() displays next; after show() it points one past the ad on screen,
     * which onDialogClosed relies on.
     */
    private int adIndex;
    private ExecutorService executor = ThreadPools.getFixedThreadPool();
    /**
     * Reset by show() for each ad and set when its image loads; it gates image clicks and keeps
     * the countdown and exposure to one run per dialog.
     */
    private boolean imageShown;
    private boolean clicked;
    private boolean exposureSent;
    /**
     * Nonzero once loadAd has run, which makes a second loadAd call return early.
     */
    private long loadStartTime = 0;
    private long lastReceiveTime;
    private long imageLoadTime;
    /**
     * Used to ignore image taps within 1500 ms of the previous accepted tap.
     */
    private long lastClickTime;
    /**
     * Zero or less keeps the close image defined by the layout.
     */
    private int closeImageResId;
    /**
     * Once true, the request and image-load callbacks return without calling the listener.
     */
    private boolean timedOut = false;
    private boolean destroyed = false;
    /**
     * Written from the pool thread that runs CacheMaterialTask.
     */
    boolean localImageCached;
    /**
     * CLOSE_BELOW_IMAGE selects the alternate layout; any other value, including null, uses the
     * default one.
     */
    private ShowType showType;
    public enum ShowType {
        DEFAULT,
        CLOSE_BELOW_IMAGE
    }
    /**
     * 检查超时handler
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                if(listener != null) {
                    listener.onNoAD(new AdError(AdError.CODE_REQUEST_TIMEOUT));
                    timedOut = true;
                }
            }
        }
    };


    public InterstitialAd(Context context, String adPosId, InterstitialAdListener listener) {
        super(context, adPosId);
        this.listener = listener;
    }

    /**
     * Tracks a "click" event, then lets the ad's Operation, if any, handle the click.
     */
    private void performClick(AdInfo adInfo) {
        if(adInfo == null) {
            Logger.warn("click adInfo is null");
            return;
        }
        EventTracker.getInstance().track(context, adInfo, posId, "click");
        Operation operation = adInfo.getOperation();
        if(operation != null) {
            operation.handleClick(context, adInfo);
        }
    }

    /**
     * After the delay, tracks "exposure" only if the instance is not destroyed, the same dialog is
     * still showing, and the screen is on and unlocked; otherwise nothing is sent and there is no
     * retry.
     */
    private void scheduleExposureCheck(final AdInfo adInfo, long delay) {
        try {
            if(timeoutHandler != null) {
                // Captured now, so a dialog opened later for the next ad does not count as this ad
                // still showing.
                final InterstitialAdDialog shownDialog = dialog;
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(destroyed || !shownDialog.isShowing()) {
                            return;
                        }
                        if(isContainerInvalid()) {
                            Logger.debug(logTag, "container width or height invalid");
                            return;
                        }
                        if(!ScreenStateUtils.isScreenOn(context)
                                || ScreenStateUtils.isScreenLocked(context)) {
                            Logger.debug(logTag, "is screen off or screen lock");
                            return;
                        }
                        exposureSent = true;
                        EventTracker.getInstance().track(context, adInfo, posId, "exposure");
                    }
                }, delay);
            }
        } catch (Exception e) {
            Logger.debug(logTag, "checkIfNeedShowAd Exception : " + e);
        }
    }

    /**
     * Returns false, so this step never stops the exposure check.
     */
    private boolean isContainerInvalid() {
        return false;
    }

    /**
     * 在dialog上显示一个imageView
     */
    final void showImageView(final AdInfo adInfo, ImageView imageView, File localImage, String imageUrl) {
        ImageLoader2.ImageLoadCallback callback = new ImageLoader2.ImageLoadCallback() {

            @Override
            public boolean onLoadSuccess(boolean fromCache) {
                // Both callbacks remove the timeout first, so a load result that arrives in time
                // prevents a later timeout report.
                if(timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }
                if(timedOut || destroyed) {
                    return false;
                }
                imageLoadTime = System.currentTimeMillis();
                Logger.debug(logTag, "load image success when show image view.");
                // startCountDown uses skipTextView, which onCreate sets before it starts the image
                // load that leads here.
                if(!imageShown && listener != null && dialog != null) {
                    dialog.startCountDown();
                    imageShown = true;
                    listener.onADExposure();
                    // The listener hears of exposure at once, while the tracked exposure waits 500
                    // ms for the dialog and screen checks.
                    scheduleExposureCheck(adInfo, 500);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(String msg) {
                Logger.debug(logTag, "load image failed when show image view.");
                if(timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }
                if(timedOut || destroyed) {
                    return false;
                }
                if(dialog != null) {
                    // Dismisses directly rather than through onDialogClosed, so no "adClose" is
                    // tracked, onADClosed is not called and the next ad is not shown.
                    dialog.dismiss();
                }
                if(listener != null) {
                    listener.onNoAD(new AdError(AdError.CODE_LOAD_IMAGE_FAILED));
                }
                return false;
            }
        };
        // A local file is used only when it still exists; otherwise the image is fetched from
        // imageUrl.
        if(localImage != null && localImage.exists()) {
            ImageLoader2.load(context, localImage, imageView, callback);
        } else {
            ImageLoader2.load(context, imageUrl, imageView, callback);
        }
    }

    /**
     * 在子线程中查找本地缓存的图片
     */
    private void cacheMaterial(AdInfo adInfo, ImageView imageView, String imageUrl) {
        // The lookup runs on the fixed thread pool, and its result returns to the main thread
        // through timeoutHandler.
        executor.execute(new CacheMaterialTask(this, imageUrl, adInfo, imageView));
    }

    private void onDialogClosed(boolean closeByClick) {
        // adIndex 已指向下一条，当前显示的是 adIndex - 1
        if(adInfos != null && adIndex > 0 && adIndex <= adInfos.size()) {
            EventTracker.getInstance().track(context, adInfos.get(adIndex - 1), posId, "adClose");
        }
        if(dialog != null){
            dialog.dismiss();
            if(listener != null) {
                listener.onADClosed();
            }
        }
        // show() does nothing once adIndex reaches the list size, so closing the last ad ends the
        // sequence.
        show();
    }

    private void showInterstitialView(final AdInfo adInfo) {
        if(adInfo == null) {
            if(listener != null) {
                listener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
            }
            return;
        }
        String imageUrl = adInfo.getMaterial() != null
                ? adInfo.getMaterial().getImageUrl()
                : null;
        // A missing image URL only logs: the listener gets no callback and no dialog opens, though
        // show() still advances adIndex.
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.warn(logTag, "createInterstitialView. image url is null");
            return;
        }
        adInfo.setAdPosId(posId);
        // Replaces the dialog field; layout and image loading happen in the dialog's onCreate.
        dialog = new InterstitialAdDialog(context, adInfo);
        dialog.show();
    }

    public void close() {
        // Behaves like a user close: tracks "adClose", dismisses, notifies the listener and shows
        // the next ad.
        onDialogClosed(false);
    }

    public void destroy() {
        // Set first so pending callbacks and exposure checks return early; afterwards show()
        // refuses to run and loadAd already refuses, so the instance cannot be reused.
        destroyed = true;
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        listener = null;
        timeoutHandler = null;
        if(adInfos != null) {
            adInfos.clear();
            adInfos = null;
        }
    }

    public void loadAd() {
        // Single use: any earlier call leaves loadStartTime above zero.
        if(loadStartTime > 0) {
            Logger.warn(logTag, "please recreate the instance");
            return;
        }
        loadStartTime = System.currentTimeMillis();
        //开启超时检查
        if(timeoutMillis > 0 && timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        }
        this.adInfos = null;
        this.adIndex = 0;
        AdPosInfo adPosInfo = new AdPosInfo(posId, 6);
        adPosInfo.setAdCount(99999);  // 给大数
        AdRequester.requestAd(context, adPosInfo, new AdRequester.AdRequestCallback() {
            @Override
            public void onSuccess(ArrayList<AdInfo> adInfos) {
                // Recorded before the timeout check, so it is set even for a response that arrives
                // too late.
                lastReceiveTime = System.currentTimeMillis();
                if(timedOut || destroyed) {
                    return;
                }
                if(timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }
                // Stored even when empty; an empty or null list is reported as no fill, and show()
                // later refuses it.
                InterstitialAd.this.adInfos = adInfos;
                if(InterstitialAd.this.adInfos != null && InterstitialAd.this.adInfos.size() > 0) {
                    if(listener != null) {
                        listener.onADReceive();
                    }
                } else {
                    if(listener != null) {
                        listener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if(timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }
                if(timedOut || destroyed) {
                    return;
                }
                if(listener != null) {
                    listener.onNoAD(new AdError(errorCode, errorMsg));
                }
            }
        });
    }

    /**
     * 设置关闭按钮的图片资源
     */
    public void setCloseImageResId(int imageResId) {
        this.closeImageResId = imageResId;
    }

    /**
     * Inner dialog that reads the outer ad's state, such as showType, closeImageResId, imageShown
     * and listener, and runs the countdown on its own handler.
     */
    public class InterstitialAdDialog extends Dialog{
        private AdInfo adInfo;
        private ImageView closeImageView;
        private TextView skipTextView;
        /**
         * Each message 2 carries the seconds left in arg1 and reposts itself with arg1 - 1 after
         * one second. Example: a countdown of 3 shows 3, 2 and 1; at 0 it either closes the ad or
         * turns the skip text into a close button.
         */
        private Handler countDownHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    int countDown = msg.arg1;
                    if (countDown > 0) {
                        skipTextView.setText(countDown + "");
                        Message message = obtainMessage(2);
                        message.arg1 = countDown - 1;
                        sendMessageDelayed(message, 1000);
                    } else {
                        if (adInfo.isAutoSkip()) {
                            // Auto-skip closes as if not by click and moves on to the next ad.
                            onDialogClosed(false);
                        } else {
                            skipTextView.setText(context.getString(R.string.xad_close));
                            skipTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    onDialogClosed(true);
                                }
                            });
                        }
                    }
                }
            }
        };

        public InterstitialAdDialog(Context context, AdInfo adInfo) {
            super(context, R.style.XADShowImageDialog);
            this.adInfo = adInfo;
        }

        private void startCountDown() {
            // Without a positive countdown, the skip text stays hidden and only the close image
            // closes the dialog.
            if (adInfo.getCountDown() > 0) {
                Message message = countDownHandler.obtainMessage(2);
                message.arg1 = adInfo.getCountDown();
                message.sendToTarget();
                skipTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void dismiss() {
            // Removes pending countdown messages so a dismissed dialog does not later auto-close
            // or update its views.
            countDownHandler.removeMessages(2);
            super.dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            int layoutId = (showType == ShowType.CLOSE_BELOW_IMAGE) ?
                    R.layout.xad_layout_interstitial_ad_view_2 : R.layout.xad_layout_interstitial_ad_view;
            setContentView(layoutId);
            // Outside taps do not close the dialog.
            setCanceledOnTouchOutside(false);
            String imageUrl = adInfo.getMaterial() != null ? adInfo.getMaterial().getImageUrl() : null;
            ImageView imageView = findViewById(R.id.xad_id_interstitial_ad_iv);
            closeImageView = findViewById(R.id.xad_id_interstitial_ad_close_iv);
            skipTextView = findViewById(R.id.xad_id_skip_text);
            if(closeImageResId > 0) {
                closeImageView.setImageResource(closeImageResId);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Taps before the image loads are ignored; Math.abs also rejects a tap whose
                    // time runs backwards within 1500 ms.
                    if (imageShown) {
                        long currTime = System.currentTimeMillis();
                        if(Math.abs(currTime - lastClickTime) < 1500) {
                            Logger.debug(logTag, "click too fast");
                            return;
                        }
                        lastClickTime = currTime;
                        clicked = true;
                        if (listener != null) {
                            listener.onADClicked();
                        }
                        performClick(adInfo);
                        // Plain dismiss, so a click does not track "adClose", call onADClosed or
                        // show the next ad.
                        dismiss();
                    }
                }
            });
            // With a countdown the skip text replaces the close image once it reaches 0; without
            // one the close image closes the dialog at once.
            if (adInfo.getCountDown() > 0) {
                closeImageView.setVisibility(View.GONE);
            } else {
                skipTextView.setVisibility(View.GONE);
                closeImageView.setVisibility(View.VISIBLE);
                closeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onDialogClosed(true);
                    }
                });
            }
            imageView.setVisibility(View.VISIBLE);
            // The image, and with it the countdown and exposure, follow asynchronously once the
            // cache lookup returns.
            cacheMaterial(adInfo, imageView, imageUrl);
        }
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public void show() {
        // Requires a non-empty list from loadAd; returns early after destroy().
        if(destroyed) {
            Logger.warn("please recreate the instance");
            return;
        }
        if(adInfos == null || adInfos.size() == 0) {
            Logger.warn("please call loadAd() first");
            return;
        }
        // Past the last ad, nothing more is shown.
        if(adIndex >= adInfos.size()) {
            return;
        }
        imageShown = false;
        // adIndex advances even when showInterstitialView opens no dialog.
        showInterstitialView(adInfos.get(adIndex));
        adIndex++;
    }
}
