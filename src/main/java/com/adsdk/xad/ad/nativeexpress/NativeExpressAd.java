/*
 * Loads one batch of template native ads for an ad position and hands them to a listener as
 * ready-made views. loadAd sends a single request through AdRequester. On success, each returned
 * AdInfo is tagged with the position id and wrapped in a NativeExpressAdView that carries the
 * autoplay setting. On a failure or an empty list, the listener gets onNoAD instead. destroy marks
 * the instance dead, drops the listener and tears down every created view, so later callbacks and
 * loads do nothing.
 */
package com.adsdk.xad.ad.nativeexpress;

import android.content.Context;

import com.adsdk.xad.util.Logger;
import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.net.AdRequester;

import java.util.ArrayList;

/**
 * 模板原生广告
 *
 */
public class NativeExpressAd extends BaseAd {
    /** 是否已经被销毁 */
    private boolean destroyed;
    /** 回调 */
    private NativeExpressLoadListener loadListener;
    /** 广告View列表 */
    private ArrayList<NativeExpressAdView> adViews;
    /** 请求时间 */
    private long requestTime = 0;
    /** 最后被响应的时间 */
    private long lastResponseTime;
    /**  允许自动播放视频  */
    private boolean allowVideoAutoPlay = true;

    public NativeExpressAd(Context context, String adPosId, NativeExpressLoadListener loadListener) {
        super(context, adPosId);
        this.loadListener = loadListener;
    }

    /**
     * A null or empty list is reported as CODE_NO_AD_FILL, so the caller sees it through the same
     * onNoAD path as a request failure.
     */
    private void handleAdList(ArrayList<AdInfo> adList) {
        if (adList == null || adList.size() == 0) {
            Logger.error(logTag, "ad list is empty");
            if (loadListener != null) {
                loadListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
            }
            return;
        }
        adViews = new ArrayList<>();
        for (AdInfo adInfo : adList) {
            adInfo.setAdPosId(adPosId);
            NativeExpressAdView adView = new NativeExpressAdView(context, adPosId, adInfo);
            // The flag is copied at this point, so calling setAllowVideoAutoPlay after the
            // response has been handled no longer affects these views.
            adView.setAllowVideoAutoPlay(allowVideoAutoPlay);
            adViews.add(adView);
        }
        if (loadListener != null) {
            loadListener.onADLoaded(adViews);
        }
    }

    /**
     * A second call returns at once because of the destroyed flag. Clearing loadListener here is
     * also what silences a failure callback that arrives after destroy.
     */
    public void destroy() {
        if (destroyed){
            return;
        }
        destroyed = true;
        loadListener = null;
        if (adViews != null) {
            for (NativeExpressAdView adView : adViews){
                if (adView != null){
                    adView.destroyItem();
                }
            }
            adViews.clear();
            adViews = null;
        }
    }

    /**
     * 每个实例只能调用一次，加载广告，如果要再次加载，请销毁此实例后重新创建
     * @param adCount 请求广告个数，[1-10]
     */
    public void loadAd(int adCount) {
        if (destroyed) {
            Logger.error(logTag, "instance is destroy, please recreate the instance");
            return;
        }
        // These checks run before requestTime is set, so a call rejected here does not use up the
        // instance's single load.
        if (adCount <= 0) {
            Logger.error(logTag, "request ad count is 0");
            return;
        }
        if (requestTime > 0) {
            Logger.error(logTag, "please recreate the instance");
            return;
        }
        // Once requestTime is nonzero, every later loadAd call on this instance is refused. Counts
        // above 10 are clamped, e.g. 25 becomes 10.
        requestTime = System.currentTimeMillis();
        if (adCount > 10) {
            adCount = 10;
        }
        AdPosInfo adPosInfo = new AdPosInfo(adPosId, 5);
        adPosInfo.setAdCount(adCount);
        AdRequester.requestAd(context, adPosInfo, new AdRequester.AdRequestCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (loadListener != null) {
                    loadListener.onNoAD(new AdError(errorCode, errorMsg));
                }
            }

            @Override
            public void onSuccess(ArrayList<AdInfo> adList) {
                lastResponseTime = System.currentTimeMillis();
                // Only the success path checks destroyed; the failure path relies on loadListener
                // having been cleared by destroy.
                if (destroyed) {
                    return;
                }
                handleAdList(adList);
            }
        });
    }

    /**
     * 设置是否允许视频自动播放，默认允许
     */
    public void setAllowVideoAutoPlay(boolean allowVideoAutoPlay) {
        this.allowVideoAutoPlay = allowVideoAutoPlay;
    }
}
