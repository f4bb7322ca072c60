/*
 * Fetches three to ten ads sized to a caller-supplied container and shows them as an
 * auto-scrolling slide view, once per instance. fetchAndShowIn records the request time, queues a
 * main-thread timeout message and sends the request. The callback cancels the timeout, tags each
 * ad with the position id and builds the slide view, or reports onNoAD. The timedOut and destroyed
 * flags make a late response return without effect. Page changes track an exposure once per
 * ad-and-position key, and clicks track a click and hand the ad to its Operation.
 */
package com.adsdk.xad.ad.slideshowad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.adsdk.xad.R;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.ad.slideshowad.viewpager.AutoScrollPagerAdapter;
import com.adsdk.xad.ad.slideshowad.viewpager.ConvenientSlideView;
import com.adsdk.xad.core.ThreadPools;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.model.Operation;
import com.adsdk.xad.net.AdRequester;
import com.adsdk.xad.report.EventTracker;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 轮播图广告
 */
public final class SlideShowAd extends BaseAd implements AutoScrollPagerAdapter.OnPagerItemClickedListener,
        ConvenientSlideView.OnPageChangedListener {
    /**
     * 请求广告的超时时间，单位毫秒
     */
    private long timeout = 10 * 1000;
    /**
     * 本次回包数据
     */
    private ArrayList<AdInfo> adInfos;
    /**
     * Set to null by destroy; every use checks for null.
     */
    private SlideShowAdListener adListener;
    /**
     * 本次请求多图的容器
     */
    private ViewGroup container;
    /**
     * 请求广告的时间，防止同一个实例请求多次广告
     */
    private long requestTime = 0;
    /**
     * 本次广告容器如果调用了destroy置为true
     */
    private boolean destroyed = false;
    /**
     * Carries message what 1, the request timeout; set to null by destroy, after which no timeout
     * is queued or removed.
     */
    private Handler timeoutHandler;
    /**
     * 用于记录曝光上报，key为adId+index
     */
    private HashSet<String> exposedKeys = new HashSet<>();
    /**
     * 是否超时，默认不超时
     */
    private boolean timedOut = false;
    /**
     * Read from the container when the request is made; a container that has not yet been laid out
     * reports 0 for both.
     */
    private int width, height;
    private long lastResponseTime;
    /**
     * Created only in showAds, so it stays null until a successful response.
     */
    ConvenientSlideView slideView;
    /**
     * fetchAndShowIn clamps count into MIN_REQUEST_COUNT to MAX_REQUEST_COUNT.
     */
    public static final int MAX_REQUEST_COUNT = 10;
    public static final int MIN_REQUEST_COUNT = 3;
    /**
     * 滚动周期，默认读取AdInfo
     */
    private long scrollPeriod;

    public SlideShowAd(Context context, String adPosId, SlideShowAdListener listener) {
        super(context, adPosId);
        ThreadPools.getFixedThreadPool();
        this.adListener = listener;
        // Bound to the main looper, so the timeout callback always runs on the UI thread.
        this.timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // timedOut is set only while a listener exists. If adListener is already null,
                // timedOut stays false and a later response is still handled.
                if (msg.what == 1 && adListener != null) {
                    adListener.onNoAD(new AdError(AdError.CODE_REQUEST_TIMEOUT));
                    timedOut = true;
                }
            }
        };
    }

    /*
     * 展示广告
     */
    private void showAds(ArrayList<AdInfo> adInfos) {
        // Each call builds a new view and adapter, and the container's existing children are
        // removed before the new view is added.
        slideView = new ConvenientSlideView(context);
        AutoScrollPagerAdapter adapter = new AutoScrollPagerAdapter(context);
        adapter.addList(adInfos);
        adapter.setOnPagerItemClickedListener(this);
        slideView.setListener(this);

        container.removeAllViews();
        container.addView(slideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        slideView.setAdapter(adapter);
        slideView.setPageIndicator(new int[]{R.drawable.xad_index_default, R.drawable.xad_index_current});
        // A positive value from setScrollPeriod wins, for example 3000 ms. The default 0 falls
        // back to the first ad's slideshow duration.
        slideView.setScrollPeriod(scrollPeriod > 0 ? scrollPeriod : adInfos.get(0).getSlideshowDuration());
        adapter.notifyDataSetChanged();
        slideView.startAutoScroll();
    }


    /**
     * 销毁广告业务，调用该接口后，SlideShowAd实例不能再使用，如果有必要，需要重新创建
     */
    public void destroy() {
        // Set before anything else so a response that arrives later returns without showing
        // anything.
        destroyed = true;
        adListener = null;
        if (slideView != null) {
            slideView.stopAutoScrool();
            slideView.exit();
        }

        // Without the handler, no timeout is scheduled or removed later. A message already queued
        // is removed first.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
        }
        timeoutHandler = null;
    }

    /**
     * 展示轮播图广告
     *
     * @param container 容器
     * @param count     加载的广告数量，取值范围3-10
     */
    public void fetchAndShowIn(final ViewGroup container, int count) {
        if (container == null) {
            Logger.warn(logTag, "container is null");
            if (adListener != null) {
                adListener.onNoAD(new AdError(AdError.CODE_UNKONWN, "container is null"));
            }

            return;
        }

        // One request per instance: after any earlier call or after destroy, the instance must be
        // recreated.
        if (requestTime > 0 || destroyed) {
            Logger.warn(logTag, "please recreate the instance");
            return;
        }

        requestTime = System.currentTimeMillis();
        this.container = container;
        // 开始超时计时
        if (timeout > 0 && timeoutHandler != null) {
            // Removed by whichever callback arrives first; if neither does within timeout ms, the
            // handler reports CODE_REQUEST_TIMEOUT.
            timeoutHandler.sendEmptyMessageDelayed(1, timeout);
        }
        // Cleared so onPageChanged has no ads until this request succeeds.
        this.adInfos = null;

        width = this.container.getWidth();
        height = this.container.getHeight();
        final AdPosInfo requestAdPosInfo = new AdPosInfo(posId, 3);
        requestAdPosInfo.setWidth(width);
        requestAdPosInfo.setHeight(height);
        //  检查数量
        if (count > MAX_REQUEST_COUNT) {
            // For example, 15 becomes 10 and 1 becomes 3.
            count = MAX_REQUEST_COUNT;
        } else if (count < MIN_REQUEST_COUNT) {
            count = MIN_REQUEST_COUNT;
        }
        requestAdPosInfo.setAdCount(count);
        // 监听广告回来后的活动
        AdRequester.requestAd(context, requestAdPosInfo, new AdRequester.AdRequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A failure that arrives after the timeout has fired is ignored, since the
                // listener already got onNoAD.
                if (timedOut) {
                    return;
                }

                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }

                if (adListener != null) {
                    adListener.onNoAD(new AdError(code, msg));
                }
            }

            @Override
            public void onSuccess(ArrayList<AdInfo> adInfos) {
                lastResponseTime = System.currentTimeMillis();
                // If the timeout has fired, the listener already got onNoAD and the ads are
                // discarded. After destroy, the container must not be touched.
                if (timedOut || destroyed) { // 超时不处理
                    return;
                }

                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(1);
                }

                SlideShowAd.this.adInfos = adInfos;
                // A null or empty list is reported as CODE_NO_AD_FILL.
                if (SlideShowAd.this.adInfos != null && SlideShowAd.this.adInfos.size() > 0) {
                    for (AdInfo adInfo : SlideShowAd.this.adInfos) {
                        adInfo.setAdPosId(posId);
                    }

                    // 展示广告
                    showAds(SlideShowAd.this.adInfos);
                } else {
                    if (adListener != null) {
                        adListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
                    }
                }
            }
        });
    }

    @Override
    public void onItemClicked(AdInfo adInfo) {
        if (adInfo == null) {
            Logger.warn("click adInfo is null");
        } else {
            // The click is tracked before the Operation runs, and an ad with no Operation still
            // records the click.
            EventTracker.getInstance().track(context, adInfo, posId, "click");
            Operation operation = adInfo.getOperation();
            if (operation != null) {
                operation.handleClick(context, adInfo);
            }
        }
    }

    @Override
    public void onPageChanged(int pos) {
        // adInfos is null until a response arrives, and pos may be outside the list; the catch
        // absorbs the resulting exception so paging continues.
        try {

            AdInfo adInfo = adInfos.get(pos);
            // The key combines the ad id and the page position, and each distinct key is tracked
            // once for the life of the instance.
            if (!exposedKeys.contains(adInfo.getAdId() + pos)) {
                exposedKeys.add(adInfo.getAdId() + pos); // 防止重复
                EventTracker.getInstance().track(context, adInfo, posId, "exposure");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动画滚动周期，单位毫秒
     * 默认读取服务器下发的配置
     *
     * @param scrollPeriod 滚动周期
     */
    public void setScrollPeriod(long scrollPeriod) {
        // Takes effect only if called before showAds runs; 0 or a negative value falls back to the
        // server duration.
        this.scrollPeriod = scrollPeriod;
    }
}
