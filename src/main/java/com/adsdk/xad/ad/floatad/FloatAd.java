/*
 * Loads one floating image ad and places it as a draggable view in a container the caller
 * supplies. loadAd() sends the request, arms a timeout message on a main-thread handler and keeps
 * the first ad returned. show() builds the view and starts a background cache lookup, whose result
 * comes back through that handler to showImage(). On a successful image load, showImage() fires
 * exposure, sets up the close button and schedules an on-screen check before the exposure event is
 * reported. The timedOut and destroyed flags stop later callbacks once the timeout fires or
 * destroy() runs, and each instance loads only once.
 */
package com.adsdk.xad.ad.floatad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adsdk.xad.R;
import com.adsdk.xad.ad.AdSize;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.core.ThreadPools;
import com.adsdk.xad.util.CacheMaterialUtils;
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

/**
 * 功能介绍：浮层广告
 */

public class FloatAd extends BaseAd {

    /**
     * Corner where the ad view is first placed; each value maps to the matching FloatTouchView
     * gravity constant, which its onLayout reads.
     */
    public enum FloatGravity {
        TOP_LEFT(FloatTouchView.GRAVITY_TOP_LEFT),
        TOP_RIGHT(FloatTouchView.GRAVITY_TOP_RIGHT),
        BOTTOM_LEFT(FloatTouchView.GRAVITY_BOTTOM_LEFT),
        BOTTOM_RIGHT(FloatTouchView.GRAVITY_BOTTOM_RIGHT);

        private int value;

        FloatGravity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private FloatAdListener listener;

    private ViewGroup container;

    /**
     * Delay before the timeout message fires; in loadAd(), zero or less arms no timeout.
     */
    private long timeoutMs = 5000;

    private ExecutorService executor = ThreadPools.getFixedThreadPool();

    private boolean exposed;
    private boolean clicked;
    /**
     * Written by CacheLoadTask from a worker thread; true when a cached image file was found.
     */
    boolean materialCached;

    private ImageView closeButton;

    /**
     * Time of the last accepted click, used for the 1500 ms debounce.
     */
    private long lastClickTime;

    private int adWidth, adHeight;

    /**
     * Nonzero once loadAd() has run, and a second call is then refused.
     */
    private long loadTime = 0;
    private AdInfo adInfo = null;
    private boolean timedOut = false;
    private boolean destroyed = false;

    private AdSize adSize;
    private int closeImageResId;
    private FloatGravity gravity;

    private long receiveTime;
    private long exposeTime;
    private boolean exposureReported;

    /**
     * Main-thread handler shared by the timeout message (what == 1), the cache result, the delayed
     * close button, the exposure check and the material caching step. Message 1 reports a timeout
     * to the listener and sets timedOut, which later callbacks check before they do anything.
     */
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (listener != null) {
                    listener.onNoAD(new AdError(AdError.CODE_REQUEST_TIMEOUT));
                    timedOut = true;
                }
            }
        }
    };

    private FloatTouchView floatTouchView;

    public FloatAd(Context context, String adPosId, FloatAdListener listener) {
        super(context, adPosId);
        this.listener = listener;
    }

    /**
     * Needs a loaded ad and builds the view only once per instance; after a first show or after
     * destroy(), later calls only log.
     */
    public void show(final ViewGroup container) {
        if (container == null) {
            Logger.w(logTag, "container is null");
            if (listener != null) {
                listener.onNoAD(new AdError(AdError.CODE_UNKONWN, "container is null"));
            }
            return;
        }
        final AdInfo info = adInfo;
        if (info == null) {
            Logger.w("please call loadAd() first");
            return;
        }
        if (floatTouchView == null && !destroyed) {
            this.container = container;
            createFloatView(info);
        } else {
            Logger.w("please recreate the FloatAd instance");
        }
    }

    /**
     * Builds the float view tree and wires up click and close, then hands off to the cache lookup.
     * The view is attached to the container only later, in showImage(). Nothing is built when the
     * ad has no image URL.
     */
    private void createFloatView(final AdInfo info) {

        if (info == null) {
            if (listener != null) {
                listener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
            }
            return;
        }

        if (container == null) {
            Logger.w(logTag, "createFloatView. mContainer is null");
            return;
        }

        String imgUrl = null;
        if (info.getMaterial() != null) {
            imgUrl = info.getMaterial().getImageUrl();
        }

        if (TextUtils.isEmpty(imgUrl)) {
            Logger.w(logTag, "createFloatView. image url is null");
            return;
        }

        info.setAdPosId(posId);

        floatTouchView = new FloatTouchView(context);
        View floatRoot = LayoutInflater.from(context).inflate(R.layout.xad_layout_float_ad_view, null);
        ImageView image = floatRoot.findViewById(R.id.id_float_ad_iv);
        // A requested ad size overrides the image's layout size.
        if (adSize != null) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = adSize.getWidth();
            params.height = adSize.getHeight();
        }

        closeButton = floatRoot.findViewById(R.id.id_float_ad_close_iv);
        // Hidden until the image loads; showImage() decides whether and when it appears.
        closeButton.setVisibility(View.GONE);
        if (closeImageResId > 0) {
            closeButton.setImageResource(closeImageResId);
        }
        floatTouchView.addFloatView(floatRoot);

        floatTouchView.setOnViewClickListener(new FloatTouchView.OnViewClickListener() {
            @Override
            public void onClick() {
                // Clicks are ignored until the image has loaded and exposure has fired.
                if (!exposed) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // A tap within 1500 ms of the last accepted click is dropped. E.g. with the last
                // click at 10000 ms, a tap at 11200 ms gives 1200 < 1500 and is ignored. abs()
                // also covers a clock that moved backwards.
                if (Math.abs(currentTime - lastClickTime) < 1500) {
                    //防抖
                    Logger.i(logTag, "click too fast");
                    return;
                }
                lastClickTime = currentTime;
                clicked = true;
                if (listener != null) {
                    listener.onADClicked();
                }
                handleAdClick(info);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                closeAd(true);
            }
        });

        image.setVisibility(View.VISIBLE);
        cacheMaterial(info, image, imgUrl);
    }

    /**
     * Requests one ad for this position and arms the timeout. A result is used only if it arrives
     * before the timeout message and before destroy(), and each result path removes message 1 so
     * the timeout cannot also fire.
     */
    public void loadAd() {
        if (loadTime > 0) {
            Logger.w(logTag, "please recreate the instance");
            return;
        }

        loadTime = System.currentTimeMillis();

        if (timeoutMs > 0 && timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(1, timeoutMs);
        }

        adInfo = null;
        exposed = false;

        // 设置广告尺寸
        adWidth = adSize != null ? adSize.getWidth() : 0;
        adHeight = adSize != null ? adSize.getHeight() : 0;

        AdPosInfo adPosInfo = new AdPosInfo(posId, 8);
        adPosInfo.setWidth(adWidth);
        adPosInfo.setHeight(adHeight);
        AdRequester.requestAd(context, adPosInfo, new AdRequester.AdRequestCallback() {
            @Override
            public void onSuccess(ArrayList<AdInfo> adInfos) {
                receiveTime = System.currentTimeMillis();
                // receiveTime is stamped even for late results, but those results are otherwise
                // dropped because the listener has already had onNoAD.
                if (timedOut || destroyed) {
                    return;
                }

                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }

                // Only the first ad in the list is used; a null or empty list is reported as no
                // fill.
                adInfo = adInfos != null && !adInfos.isEmpty() ? adInfos.get(0) : null;
                if (adInfo != null) {
                    if (listener != null) {
                        listener.onADReceive();
                    }

                    // 缓存广告素材
                    if (adInfo.isNeedCache()) {
                        // Hands the ad to CacheMaterialUtils with the shared handler and a 30000
                        // ms delay.
                        CacheMaterialUtils.cacheAdDelayed(timeoutHandler, context, adInfo, 30 * 1000);
                    }
                } else {
                    if (listener != null) {
                        listener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (timedOut || destroyed) {
                    return;
                }
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }
                if (listener != null) {
                    listener.onNoAD(new AdError(errorCode, errorMsg));
                }
            }
        });
    }

    /**
     * Runs on the main thread from CacheResultTask. Replaces the container's children with the
     * float view and sets its start corner; with no gravity set it passes 0, which
     * FloatTouchView's onLayout places bottom-right. It then loads the image from the cached file
     * if one exists, else from the URL.
     */
    final void showImage(final AdInfo info, ImageView imageView, File imageFile, String url) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        floatTouchView.setChildGravity(gravity == null ? 0 : gravity.getValue());
        container.addView(floatTouchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader2.ImageLoadCallback imageLoadCallback = new ImageLoader2.ImageLoadCallback() {
            @Override
            public boolean onLoadFailed(String msg) {
                Logger.i(logTag, "load image failed when show image view.");
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1); // 移除超时
                }
                if (!timedOut && !destroyed && listener != null) {
                    listener.onNoAD(new AdError(AdError.CODE_LOAD_IMAGE_FAILED));
                }
                return false;
            }

            @Override
            public boolean onLoadSuccess(boolean cached) {
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }
                if (timedOut || destroyed) {
                    return false;
                }
                exposeTime = System.currentTimeMillis();
                Logger.i(logTag, "load image success when show image view.");
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onADExposure();
                    // Close button type 2 keeps it hidden and type 3 shows it after
                    // getCloseBtnShowDelay() seconds (a delay of 3 posts at 3000 ms); any other
                    // value shows it at once.
                    if (info.getCloseBtnShowType() == 2) { // 不显示
                        closeButton.setVisibility(View.GONE);
                    } else if (info.getCloseBtnShowType() == 3) { // 延迟显示
                        closeButton.setVisibility(View.GONE);
                        timeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeButton.setVisibility(View.VISIBLE);
                            }
                        }, info.getCloseBtnShowDelay() * 1000);
                    } else {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    // The exposure event itself is reported only after a 500 ms check that the ad
                    // is really on screen.
                    scheduleExposureCheck(info, 500);
                }
                return false;
            }
        };

        if (imageFile != null && imageFile.exists()) {
            ImageLoader2.load(context, imageFile, imageView, imageLoadCallback);
        } else {
            ImageLoader2.load(context, url, imageView, imageLoadCallback);
        }
    }

    /**
     * Reports the click for the stored ad, then lets the ad's Operation, if it has one, act on it.
     */
    private void handleAdClick(final AdInfo adInfo) {
        if (adInfo == null) {
            Logger.w("click adInfo is null");
            return;
        }

        // 上报点击事件
        EventTracker.getInstance().track(context, FloatAd.this.adInfo, posId, "click");

        // 广告点击行为操作
        final Operation operation = adInfo.getOperation();
        if (operation != null) {
            operation.handleClick(context, adInfo);
        }
    }

    /**
     * The cache lookup runs on the shared fixed thread pool, so file access stays off the main
     * thread.
     */
    private void cacheMaterial(AdInfo adInfo, ImageView imageView, String imgUrl) {
        executor.execute(new CacheLoadTask(this, imgUrl, adInfo, imageView));
    }

    /**
     * Tracks the close event every time, but removes views and calls onADClosed only while a
     * container is held. Clearing container makes a repeat close skip the callback, and later
     * exposure checks and showImage() calls then return early.
     */
    private void closeAd(boolean onlyClose) {
        EventTracker.getInstance().track(context, adInfo, posId, "adClose");
        if (container != null) {
            container.removeAllViews();
            this.container = null;
            if (listener != null) {
                listener.onADClosed();
            }
        }
    }

    /**
     * Posts one check after delay ms. Exposure is reported only when the container is visible, has
     * alpha of at least 0.8 and is shown, the screen is on and unlocked, and isViewCovered() with
     * 0.2 does not find it covered. A failed check is only logged and is not retried.
     */
    private void scheduleExposureCheck(AdInfo adInfo, long delay) {
        try {
            if (timeoutHandler != null) {
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (container == null || container.getVisibility() != View.VISIBLE || container.getAlpha() < 0.8f || !container.isShown()) {
                            Logger.i(logTag, "container not visibility");
                            return;
                        }

                        if (isContainerInvalid()) {
                            Logger.i(logTag, "container width or height invalid");
                            return;
                        }

                        if (!ScreenStateUtils.isScreenOn(context) || ScreenStateUtils.isScreenLocked(context)) {
                            Logger.i(logTag, "is screen off or screen lock");
                            return;
                        }

                        if (isViewCovered(container, 0.2f)) {
                            Logger.i(logTag, "isViewCovered");
                        } else {
                            // 曝光上报
                            exposureReported = true;
                            EventTracker.getInstance().track(context, FloatAd.this.adInfo, posId, "exposure");
                        }
                    }
                }, delay);
            }
        } catch (Exception e) {
            Logger.i(logTag, "checkIfNeedShowAd Exception : " + e);
        }
    }

    private boolean isContainerInvalid() {
        return false;
    }

    /**
     * Clears pending handler work, then drops listener and handler so later callbacks find null
     * and stop. The views stay in the container; close() removes them.
     */
    public void destroy() {
        this.destroyed = true;
        this.listener = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        this.timeoutHandler = null;
    }

    public void close() {
        closeAd(false);
    }

    /**
     * Read by loadAd() for the request and by createFloatView() for the image size, so it takes
     * effect only if set before those calls.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Only a positive id replaces the layout's close image, and it is read when the view is built.
     */
    public void setCloseImageResId(int resId) {
        this.closeImageResId = resId;
    }

    /**
     * A null gravity places the view bottom-right.
     */
    public void setFloatGravity(FloatGravity gravity) {
        this.gravity = gravity;
    }
}
