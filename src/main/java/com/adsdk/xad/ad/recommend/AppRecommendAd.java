/*
 * Requests app-download ads once per instance, drops any entry without download info, and wraps
 * the rest in a RecommendDialog that the caller opens with show(). A successful request runs
 * loadAd, then the AdRequester callback, then filterDownloadable, then handleAds. handleAds tags
 * each ad with the position id, builds the dialog, registers this object as its listener and
 * reports onADReceive. Download clicks and closes in the dialog return through DialogListener and
 * are forwarded to AppRecommendAdListener, and a close also tracks an "adClose" event per ad.
 * After destroy, later loads, shows and successful responses do nothing, and the listener is
 * cleared.
 */
package com.adsdk.xad.ad.recommend;

import android.content.Context;

import com.adsdk.xad.ad.BaseAd;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.util.Logger;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.AdPosInfo;
import com.adsdk.xad.model.DownloadInfo;
import com.adsdk.xad.net.AdRequester;
import com.adsdk.xad.report.EventTracker;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 以Dialog形式展示的应用推荐广告
 */
public class AppRecommendAd extends BaseAd implements RecommendDialog.DialogListener {
    /**
     * Set to null by destroy; every use checks for null first, so callbacks after destroy reach
     * nobody.
     */
    private AppRecommendAdListener adListener;
    private RecommendDialog dialog;
    /**
     * Once true, loadAd, show and a late onSuccess return without acting, and a second destroy
     * call returns at once.
     */
    private boolean destroyed;
    /**
     * Zero until the first accepted loadAd; any non-zero value rejects later loadAd calls, so each
     * instance makes at most one request.
     */
    private long requestTime = 0;
    /**
     * 本次请求的AdInfo
     */
    private ArrayList<AdInfo> adInfos;
    /**
     * 本次回包的时间
     */
    private long lastResponseTime;

    public AppRecommendAd(Context context, String adPosId, AppRecommendAdListener listener) {
        super(context, adPosId);
        this.adListener = listener;
    }

    /**
     * 处理广告返回结果
     *
     * @param adInfos 返回结果
     */
    private void handleAds(ArrayList<AdInfo> adInfos) {
        // An empty list after filtering also counts as no fill: three ads with no DownloadInfo are
        // all removed, onNoAD gets CODE_NO_AD_FILL, no dialog is built and show() stays a no-op.
        if (adInfos == null || adInfos.size() == 0) {
            Logger.warn(logTag, "ad list is empty");
            if (adListener != null) {
                adListener.onNoAD(new AdError(AdError.CODE_NO_AD_FILL));
            }
            return;
        }

        // 设置posId到AdInfo中
        for (AdInfo adInfo : adInfos) {
            adInfo.setAdPosId(posId);
        }

        // Kept so onDialogClosed can track a close for each ad; the dialog is given this same list
        // object.
        this.adInfos = adInfos;
        dialog = new RecommendDialog(context, adInfos, posId);
        // Without this, download clicks and closes in the dialog would never reach
        // AppRecommendAdListener.
        dialog.setListener(this);
        if (adListener != null) {
            // 返回广告成功
            adListener.onADReceive();
        }

    }

    /**
     * 过滤掉没有DownloadInfo的AdInfo
     *
     * @param adInfos 待过滤的广告列表，会被原地修改
     */
    private ArrayList<AdInfo> filterDownloadable(ArrayList<AdInfo> adInfos) {
        // A null list is returned as null, which handleAds then reports as no fill.
        if (adInfos != null && adInfos.size() != 0) {
            Iterator<AdInfo> iterator = adInfos.iterator();
            while (iterator.hasNext()) {
                AdInfo adInfo = iterator.next();
                DownloadInfo downloadInfo = adInfo.getDownloadInfo();
                if (downloadInfo == null) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list inside a for-each would throw.
                    iterator.remove();
                }
            }
        }

        return adInfos;
    }

    /**
     * RecommendDialog.dismiss calls back onDialogClosed, so closing here still tracks close events
     * and notifies the listener.
     */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }

        destroyed = true;
        adListener = null;
        // adListener is already null here, so this dismiss still tracks close events but sends no
        // onADClosed. A dialog that is not showing keeps its reference, and show() refuses it
        // because destroyed is set.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 加载广告
     * <p>
     * 注意，实例对象不能重复使用
     *
     * @param count 需要加载的广告数
     */
    public void loadAd(int count) {
        if (destroyed) {
            Logger.warn(logTag, "instance is destroy, please recreate the instance");
            return;
        }

        // Rejected before requestTime is set, so the instance can still be loaded later with a
        // positive count.
        if (count <= 0) {
            Logger.warn(logTag, "request ad count is 0");
            return;
        }

        if (requestTime > 0) {
            Logger.warn(logTag, "please recreate the instance");
            return;
        }

        // Set before the request goes out, so a second loadAd while the first is still pending is
        // also rejected.
        requestTime = System.currentTimeMillis();
        // For example, count 10 is sent as 6; values 1 to 6 pass unchanged.
        if (count > 6) { // 检查是否超过最大张数
            count = 6;
        }

        AdPosInfo requestAdPosInfo = new AdPosInfo(posId, 7);
        requestAdPosInfo.setAdCount(count);
        AdRequester.requestAd(context, requestAdPosInfo, new AdRequester.AdRequestCallback() {
            @Override
            public void onSuccess(ArrayList<AdInfo> adInfos) {
                // Recorded even when destroyed, because it comes before the early return.
                lastResponseTime = System.currentTimeMillis();
                if (destroyed) {
                    return;
                }

                // This parameter hides the adInfos field; the field is assigned only in handleAds,
                // after filtering.
                adInfos = filterDownloadable(adInfos);
                handleAds(adInfos);
            }

            @Override
            public void onFailure(int code, String msg) {
                // destroyed is not checked here; after destroy the listener is null, so a failure
                // is simply dropped.
                if (adListener != null) {
                    adListener.onNoAD(new AdError(code, msg));
                }
            }
        });
    }

    @Override
    public void onClickDownloads() {
        if (adListener != null) {
            adListener.onADClicked();
        }
    }

    @Override
    public void onDialogClosed() {
        // The list is null if handleAds never accepted a response, and then only the listener is
        // notified.
        if (adInfos != null && adInfos.size() > 0) {
            for (AdInfo adInfo : adInfos) {
                EventTracker.getInstance().track(context, adInfo, posId, "adClose");
            }
        }

        if (adListener != null) {
            adListener.onADClosed();
        }
    }

    public void show() {
        // The dialog exists only after handleAds succeeded, so calling this before onADReceive
        // does nothing.
        if (dialog != null && !dialog.isShowing() && !destroyed) {
            dialog.show();
        }
    }
}
