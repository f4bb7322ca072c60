/*
 * Drives one image ad from request to display. loadAd requests ads for the position, queues a
 * main-thread timeout message (what 1) and keeps the first AdInfo returned. show then inflates the
 * ad layout into the caller's container; CacheLoadTask looks up the cached image on a pool thread,
 * and ShowImageTask loads it from file or URL back on the main thread. The shared handler and the
 * timedOut and destroyed flags stop callbacks that arrive after a timeout or destroy(). loadAd
 * runs at most once per instance, and destroy() cannot be undone.
 */
package com.adsdk.xad.ad.imagead;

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
 * 图片广告实现类
 */

public class ImageAd extends BaseAd {

    /**
     * Host view passed to show(); closeAd sets it to null, which stops a repeated onADClosed and
     * drops image results that arrive after the close.
     */
    private ViewGroup container;

    /**
     * The inflated ad layout; once it is non-null, show() refuses to run again.
     */
    private View adView;

    //两次点击事件的时间间隔不能小于1500毫秒
    private static final long CLICK_INTERVAL = 1500L;

    //图片加载任务线程池
    private ExecutorService executor = ThreadPools.getFixedThreadPool();

    /**
     * Zero until loadAd first runs; any later value makes loadAd return at once, so each instance
     * sends at most one request.
     */
    private long loadStartTime = 0;
    private long receiveTime;
    private long showTime;

    //加载超时时长，默认10秒
    private long timeoutMillis = 10000L;

    //图片广告SDK事件监听器
    private ImageAdListener adListener;

    //广告数据实体对象
    private AdInfo adInfo = null;

    //缓存的素材在本地存在，该属性代表本地是否存在
    boolean localCacheExists;


    /**
     * Set when the timeout message fires; later request and image callbacks then report nothing.
     */
    private boolean timedOut = false;
    private boolean destroyed = false;
    /**
     * True once the image has loaded and onADExposure has fired; clicks are ignored until then.
     */
    private boolean exposed;

    //本页面的广告位宽高
    private AdSize adSize;
    /**
     * Copied from adSize when loading starts, or 0 when no size was set, and sent with the
     * request.
     */
    private int adWidth;
    private int adHeight;

    //上次点击时间
    private long lastClickTime;

    //标记广告是否被点击
    private boolean clicked;

    //标记广告曝光是否已上报
    private boolean exposureReported;

    //处理超时消息及投递到主线程的任务
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the load timeout queued by loadAd; it reaches this point only if no
            // response or image result removed it first.
            if (msg.what == 1 && adListener != null) {
                adListener.onNoAD(new AdError(AdError.CODE_REQUEST_TIMEOUT));
                timedOut = true;
            }
        }
    };

    public ImageAd(Context context, String posId, final ImageAdListener adListener) {
        super(context, posId);
        this.adListener = adListener;
    }

    /**
     * 执行点击事件
     *
     * @param adInfo
     */
    private void handleClick(AdInfo adInfo) {
        if (adInfo == null) {
            Logger.e("click adInfo is null");
            return;
        }
        EventTracker.getInstance().track(context, this.adInfo, posId, "click");
        // With no Operation the click is only tracked.
        Operation operation = adInfo.getOperation();
        if (operation != null) {
            operation.handleClick(context, adInfo);
        }
    }

    /**
     * 启动延迟任务：1.判断当前容器是否可见，是否可用 2.上报广告曝光事件
     *
     * @param adInfo
     * @param delayMillis 延迟毫秒数
     */
    private void scheduleExposureCheck(final AdInfo adInfo, long delayMillis) {
        try {
            // After destroy() the handler is null, so no exposure check is scheduled.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the delay, the exposure event is reported only if the container is
                        // visible, at least 0.8 opaque and shown in the hierarchy, the screen is
                        // on and unlocked, and isViewCovered(container, 0.2f) is false. Any failed
                        // check only logs, and the check is not retried.
                        if (container != null && container.getVisibility() == View.VISIBLE && !(container.getAlpha() < 0.8f) && container.isShown()) {
                            if (isContainerInvalid()) {
                                Logger.d(TAG, "container width or height invalid");
                                return;
                            }
                            if (ScreenStateUtils.isScreenOn(context) && !ScreenStateUtils.isScreenLocked(context)) {
                                if (!isViewCovered(container, 0.2f)) {
                                    exposureReported = true;
                                    EventTracker.getInstance().track(context, ImageAd.this.adInfo, posId, "exposure");
                                } else {
                                    Logger.d(TAG, "isViewCovered");
                                }
                            } else {
                                Logger.d(TAG, "is screen off or screen lock");
                            }

                        } else {
                            Logger.d(TAG, "container not visibility");
                        }
                    }
                }, delayMillis);

            }
        } catch (Exception e) {
            Logger.d(TAG, "checkIfNeedShowAd Exception : " + e);
        }
    }

    /**
     * 展示图片广告
     *
     * @param adInfo
     */
    final void showImage(final AdInfo adInfo, ImageView imageView, File file, String url) {
        // container is null after closeAd, so an image result that arrives after a close is
        // dropped.
        if (container == null) {
            return;
        }
        container.removeAllViews();
        // Without adSize the view fills the container on both axes.
        container.addView(adView, new ViewGroup.LayoutParams(
                adSize != null ? adSize.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                adSize != null ? adSize.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));

        ImageLoader2.ImageLoadCallback imageLoadCallback = new ImageLoader2.ImageLoadCallback() {
            @Override
            public boolean onLoadSuccess(boolean fromCache) {
                if (handler != null) {
                    // Any image result cancels the pending load timeout.
                    handler.removeMessages(1);
                }
                // A late success after a timeout or destroy() still cancels the timer but fires no
                // callbacks.
                if (!timedOut && !destroyed) {
                    showTime = System.currentTimeMillis();
                    Logger.d(TAG, "load image success when show image view.");
                    // exposed keeps onADExposure to a single call; the stricter visibility check
                    // for the exposure event runs 500 ms later.
                    if (!exposed && adListener != null) {
                        exposed = true;
                        adListener.onADExposure();
                        scheduleExposureCheck(adInfo, 500);
                    }
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(String errMsg) {
                Logger.d(TAG, "load image failed when show image view.");
                if (handler != null) {
                    handler.removeMessages(1);
                }
                if (!timedOut && !destroyed && adListener != null) {
                    adListener.onNoAD(new AdError(AdError.CODE_LOAD_IMAGE_FAILED));
                }
                return false;
            }
        };

        // The file is checked again on the main thread; a missing file falls back to loading by
        // URL.
        if (file != null && file.exists()) {
            //此时存在缓存图片，展示缓存图片
            ImageLoader2.load(context, file, imageView, imageLoadCallback);
        } else {
            ImageLoader2.load(context, url, imageView, imageLoadCallback);
        }

    }

    /**
     * 在线程池中尝试从缓存读取图片广告的图片，再回到主线程展示
     */
    private void loadImageFromCache(final AdInfo adInfo, ImageView imageView, String url) {
        // This only enqueues the lookup; the result comes back through the handler, so it is
        // dropped once destroy() has run.
        executor.execute(new CacheLoadTask(this, url, adInfo, imageView));
    }

    /**
     * 关闭逻辑
     *
     * @param byUser 是否为用户手动点击关闭按钮
     */
    private void closeAd(boolean byUser) {
        // The close event is tracked on every call, but the view is removed and onADClosed fires
        // only while a container is attached.
        EventTracker.getInstance().track(context, adInfo, posId, "adClose");
        if (container != null) {
            container.removeAllViews();
            container = null;
            if (adListener != null) {
                adListener.onADClosed();
            }
        }
    }

    private boolean isContainerInvalid() {
        return false;
    }

    //创建图片广告的view
    private void createImageView(final AdInfo adInfo) {
        // A missing AdInfo is reported as no fill. A null container or an empty image URL only
        // logs, and adView stays null in those cases.
        if (adInfo == null) {
            if (adListener != null) {
                adListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
            }
            return;
        }

        if (container == null) {
            Logger.e(TAG, "createImageView. mContainer is null");
            return;
        }

        String imageUrl = adInfo.getMaterial() != null ? adInfo.getMaterial().getImageUrl() : null;
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.e(TAG, "createImageView. image url is null");
            return;
        }

        // The layout is inflated without a parent; showImage adds it to the container later with
        // explicit layout params.
        adView = LayoutInflater.from(context).inflate(R.layout.xad_layout_image_ad_view, null);
        final ImageView imageView = adView.findViewById(R.id.id_image_ad_iv);
        ImageView closeView = adView.findViewById(R.id.id_image_ad_close_iv);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Clicks are ignored until the image has loaded and exposure has fired.
                if (!exposed) return;
                long currentTime = System.currentTimeMillis();
                // Clicks at 10000 ms and 11200 ms differ by 1200 ms, which is under 1500, so the
                // second click is dropped and lastClickTime stays at 10000. Math.abs also drops a
                // click when the clock has moved back by less than 1500 ms.
                if (Math.abs(currentTime - lastClickTime) < CLICK_INTERVAL) {
                    Logger.d(TAG, "click too fast");
                    return;
                }
                lastClickTime = currentTime;
                clicked = true;
                if (adListener != null) {
                    adListener.onADClicked();
                }
                handleClick(adInfo);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                closeAd(true);
            }
        });
        imageView.setVisibility(View.VISIBLE);
        // Image display waits for the pool-thread cache lookup; showImage attaches adView only
        // when that result arrives.
        loadImageFromCache(adInfo, imageView, imageUrl);
    }

    //关闭图片广告操作 供使用方调用
    public void close() {
        closeAd(false);
    }

    //销毁图片广告对象,不可逆的操作
    public void destroy() {
        // Irreversible. Queued timeout messages and pending exposure checks are removed. Later
        // posts, exposure checks and cache hand-offs stop, because handler is null.
        destroyed = true;
        // Clearing the listener silences every callback that checks adListener, including ones
        // from requests still in flight.
        adListener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public void loadAd() {

        if (loadStartTime > 0) {
            Logger.e(TAG, "please recreate the instance");
            return;
        }

        loadStartTime = System.currentTimeMillis();
        // With the default of 10000 ms, message 1 fires 10 s after this call unless a response or
        // an image result removes it first. A timeout of zero or less queues no timeout.
        if (timeoutMillis > 0 && handler != null) {
            handler.sendEmptyMessageDelayed(1, timeoutMillis);
        }
        // Resetting these means show() refuses to run until a response supplies an ad.
        adInfo = null;
        exposed = false;

        adWidth = adSize != null ? adSize.getWidth() : 0;
        adHeight = adSize != null ? adSize.getHeight() : 0;

        AdPosInfo adPosInfo = new AdPosInfo(posId, 4);
        adPosInfo.setWidth(adWidth);
        adPosInfo.setHeight(adHeight);
        AdRequester.requestAd(context, adPosInfo, new AdRequester.AdRequestCallback() {
            @Override
            public void onSuccess(final ArrayList<AdInfo> adInfoList) {
                receiveTime = System.currentTimeMillis();
                // timedOut is set only after onNoAD has already been sent, so a late response is
                // discarded entirely.
                if (timedOut) return;
                if (handler != null) {
                    handler.removeMessages(1);
                }
                // Only the first ad in the list is kept; a null or empty list counts as no fill.
                adInfo = (adInfoList == null || adInfoList.isEmpty()) ? null : adInfoList.get(0);
                if (adInfo != null) {
                    if (adListener != null) {
                        adListener.onADReceive();
                    }
                    //查看是否需要素材缓存
                    if (adInfo.isNeedCache()) {
                        // Material caching is scheduled 30000 ms later through the shared handler.
                        CacheMaterialUtils.cacheAdDelayed(handler, context, adInfo, 30000);
                    }
                } else {
                    if (adListener != null) {
                        adListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // A failure after the timeout is ignored for the same reason as a late success.
                if (timedOut) return;
                if (handler != null) {
                    handler.removeMessages(1);
                }
                if (adListener != null) {
                    adListener.onNoAD(new AdError(code, errMsg));
                }
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void show(ViewGroup container) {
        // A null container is reported to the listener as CODE_UNKONWN.
        if (container == null) {
            Logger.e(TAG, "container is null");
            if (adListener != null) {
                adListener.onNoAD(new AdError(AdError.CODE_UNKONWN, "container is null"));
            }
            return;
        }

        // adInfo is still null before a successful response, so calling show() too early only
        // logs.
        if (adInfo == null) {
            Logger.e("please call loadAd() first");
            return;
        }

        if (adView != null || destroyed) {
            Logger.e("please recreate the ImageAd instance");
            return;
        }
        this.container = container;

        //给adInfo填上posId
        adInfo.setAdPosId(posId);
        // adInfo now carries this position id.
        createImageView(adInfo);
    }

}
