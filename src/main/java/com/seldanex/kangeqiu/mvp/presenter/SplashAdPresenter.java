/*
 * Chooses the splash ad once initialization finishes, through the InitializedPresenter callbacks.
 * On success, loadAd reads the cached AdPositionControl. Status 2 uses the ads from the Initialize
 * response; status 3 loads one ad from the ad SDK after a one-second delay. Any other status, or
 * channel ads being disabled, shows the empty state. On failure, tags cached in preferences under
 * "tag" are restored into TagStore before the empty state is shown. The chosen ad is kept for
 * getAd.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.adsdk.xad.ad.custom.CustomAd;
import com.adsdk.xad.ad.custom.CustomAdLoadListener;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.helper.GsonTools;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.AdPositionControl;
import com.seldanex.kangeqiu.bean.Initialize;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.AdUtil;
import com.seldanex.kangeqiu.utils.TagStore;

import app.view.ReportView;

import java.util.List;

public class SplashAdPresenter extends InitializedPresenter<ReportView> {
    private Handler adHandler;

    public SplashAdPresenter(Activity activity, ApiService apiService) {
        super(activity, apiService);
    }

    @Override
    protected void onInitialized(Initialize initialize) {
        mView.hideReportLoading();
        loadAd(initialize);
    }

    @Override
    protected void onInitFailed() {
        if (mView == null) return;
        mView.showReportError("选择最优线路中......");
        // Cached tag JSON keeps the tab list available when init fails. A missing or empty value
        // leaves TagStore unchanged.
        String s = SPHelper.getString(activity, "tag");
        if (!TextUtils.isEmpty(s)) {
            List<TagBean> results = GsonTools.changeGsonToList(s, TagBean.class);
            TagStore.getInstance().setAllTags(results);
            TagStore.getInstance().setTagList(results);
        }
        mView.hideReportLoading();
        mView.showReportEmpty();

    }

    private void loadAd(Initialize initialize) {
        if (!AdUtil.INSTANCE.isChannelAdEnabled(activity)) {
            mView.showReportEmpty();
            return;
        }

        // The adPositionControl object must already be stored in preferences under this key before
        // this runs.
        AdPositionControl control = (AdPositionControl) SPHelper.getObject(activity, "adPositionControl");
        int status = control.getAd3Status();

        if (status == 2) {
            ad = initialize.ads;
            showAd();
        } else if (status == 3) {
            String posId = control.getAd3PositionId();
            CustomAd customAd = new CustomAd(activity, posId, new CustomAdLoadListener() {
                @Override
                public void onADLoaded(List<CustomAdData> adDataList) {
                    // 广告加载成功回调
                    if (adDataList == null || adDataList.isEmpty()) {
                        return;
                    }
                    // Only the first returned ad is used, and its exposure is reported as soon as
                    // it loads.
                    CustomAdData ad = adDataList.get(0);
                    ad.adExposure(activity);

                    SplashAdPresenter.this.ad = new Ad();
                    SplashAdPresenter.this.ad.customAdData = ad;
                    SplashAdPresenter.this.ad.imgUrl = ad.getImageUrl();
                    // target and arrival_type are parsed as integers only when present;
                    // arrival_value is copied as it is.
                    if (!TextUtils.isEmpty(ad.getAdContextExtraParam("target")))
                        SplashAdPresenter.this.ad.target = Integer.parseInt(ad.getAdContextExtraParam("target"));

                    if (!TextUtils.isEmpty(ad.getAdContextExtraParam("arrival_type")))
                        SplashAdPresenter.this.ad.arrival_type = Integer.parseInt(ad.getAdContextExtraParam("arrival_type"));

                    SplashAdPresenter.this.ad.arrival_value = ad.getAdContextExtraParam("arrival_value");
                    showAd();

                }

                @Override
                public void onNoAD(AdError error) {
                    // 无广告回调
                    if (mView != null)
                        mView.showReportEmpty();
                }
            });

            // The Handler posts to the current thread's looper, so the SDK load runs one second
            // later. It is skipped if the view is detached or the activity is finishing.
            adHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mView == null || activity.isFinishing()) return;
                    customAd.loadAd(1);
                }
            };
            adHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            mView.showReportEmpty();
        }
    }

    /**
     * Shows the ad image URL, or the empty state when there is no ad or no image.
     */
    private void showAd() {
        if (mView == null) return;
        if (ad != null && ad.imgUrl != null)
            mView.showReportMessage(ad.imgUrl);
        else
            mView.showReportEmpty();
    }

    /**
     * Holds the ad chosen in loadAd, either from Initialize.ads or from the SDK; it stays null
     * until one is chosen.
     */
    private Ad ad;

    public Ad getAd() {
        return ad;
    }
}
