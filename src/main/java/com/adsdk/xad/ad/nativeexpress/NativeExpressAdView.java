/*
 * A FrameLayout container handed to the app for one loaded ad. It holds the ad data and builds the
 * real content only when showAd is called. showAd creates a UnifiedAdItem, adds its view so it
 * fills the container, and renders it. After that, window attach and detach events and destroyItem
 * are forwarded to that item.
 */
package com.adsdk.xad.ad.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.xad.util.Logger;
import com.adsdk.xad.ad.listener.AdListener;
import com.adsdk.xad.model.AdInfo;

/**
 * 模板原生广告View
 *
 */
public class NativeExpressAdView extends FrameLayout {
    private static final String logTag = NativeExpressAdView.class.getSimpleName();
    /** 广告广告数据 */
    private AdInfo adInfo;
    /** 广告位Id */
    private String adPosId;
    /** 封装了广告View及相关事件交互 */
    private UnifiedItemWrapper itemWrapper;
    /**  允许自动播放视频  */
    private boolean allowVideoAutoPlay = true;

    NativeExpressAdView(Context context, String adPosId, AdInfo adInfo) {
        super(context);
        this.adPosId = adPosId;
        this.adInfo = adInfo;
    }

    private View createItemView(AdInfo adInfo) {
        itemWrapper = new UnifiedAdItem(getContext(), adPosId, adInfo);
        // allowVideoAutoPlay is read only here, so it must be set before showAd to take effect.
        itemWrapper.setVideoAutoPlay(allowVideoAutoPlay);
        return itemWrapper.getView();
    }

    void destroyItem() {
        if (itemWrapper != null) {
            itemWrapper.onDestroy();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before showAd there is no item, so attach, detach and destroy events are ignored until
        // then.
        if (itemWrapper != null) {
            itemWrapper.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (itemWrapper != null) {
            itemWrapper.onDetachedFromWindow();
        }
    }

    /**
     * 设置广告的监听，需在showAd之后调用，之前调用不生效
     * @param adListener 广告的监听器
     */
    public void setAdListener(AdListener adListener) {
        if (itemWrapper != null) {
            itemWrapper.setAdListener(adListener);
        }
    }

    /**
     * 设置是否允许视频自动播放，默认允许
     */
    void setAllowVideoAutoPlay(boolean allowVideoAutoPlay) {
        this.allowVideoAutoPlay = allowVideoAutoPlay;
    }

    /**
     * 展示广告View，要显示广告View必须要调用此方法
     */
    public void showAd() {
        if (adInfo == null) {
            Logger.error(logTag, "adInfo is null");
            return;
        }
        // MATCH_PARENT makes the item fill whatever size the app gives this container.
        addView(createItemView(adInfo), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemWrapper.render();
    }
}
