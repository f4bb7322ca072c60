/*
 * Backs a member or home screen. On each attach it fills ad slot 6, either from the app server or
 * from an ad SDK, depending on a stored ad-position config. The view also calls it to fetch the
 * about info and open the about screen, load the member detail, and compare the installed version
 * with the server's. Every network call is added through addSubscribe and passed through
 * HttpClient's scheduler and result transformers, and HttpSubscriber callbacks report back to the
 * view. The stored context is used for preferences, string resources and the ad SDK.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.adsdk.xad.ad.custom.CustomAd;
import com.adsdk.xad.ad.custom.CustomAdLoadListener;
import com.adsdk.xad.ad.listener.AdError;
import com.adsdk.xad.model.CustomAdData;
import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.PackageHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.About;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.AdPositionControl;
import com.seldanex.kangeqiu.bean.MemberDetail;
import com.seldanex.kangeqiu.bean.Upgrade;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.ui.activity.AboutActivity;
import com.seldanex.kangeqiu.utils.AdUtil;
import com.seldanex.kangeqiu.utils.MemberStore;
import com.ph.freelive.R;

import app.view.MemberView;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BaseRxPresenter<MemberView> {

    private Context context;
    private ApiService api;

    public HomePresenter(Context mContext, ApiService mApi) {
        api = mApi;
        context = mContext;
    }

    /**
     * Requests ads with arguments 6 and 0 and hands the list straight to the view. Errors are
     * ignored, so the slot keeps whatever it showed before.
     */
    private void loadAd6Ads() {
        addSubscribe(api.getAds(6, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<List<Ad>>() {
                    @Override
                    public void onNext(List<Ad> ads) {
                        mView.showAds(ads);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    // Status 2 loads ads from the server, status 3 from the ad SDK
    private void loadAdConfig() {
        // When channel ads are off, nothing is loaded and the view gets no showAds call.
        if (!AdUtil.INSTANCE.isChannelAdEnabled(context)) return;
        // Reads the config object stored in preferences under "adPositionControl"; its ad6 status
        // chooses the source.
        final AdPositionControl adPositionControl = (AdPositionControl) SPHelper.getObject(context, "adPositionControl");
        int ad6Status = adPositionControl.getAd6Status();
        // Any status other than 2 or 3 leaves the ad slot untouched.
        switch (ad6Status) {
            case 2:
                loadAd6Ads();
                break;
            case 3:
                // Built with the stored ad6 position id. The listener turns each CustomAdData into
                // an Ad and keeps the SDK object on it, so exposure can be reported later.
                CustomAd customAd = new CustomAd(context, adPositionControl.getAd6PositionId(), new CustomAdLoadListener() {
                    @Override
                    public void onADLoaded(List<CustomAdData> customAdData) {
                        List<Ad> adList = new ArrayList<>();
                        for (CustomAdData customAdData1 : customAdData) {
                            Ad ad = new Ad();
                            ad.customAdData = customAdData1;
                            ad.img = customAdData1.getImageUrl();
                            // target and arrival_type are parsed to int only when the extra
                            // parameter is non-empty; otherwise the Ad keeps its default values
                            // for them.
                            if (!TextUtils.isEmpty(customAdData1.getAdContextExtraParam("target"))) {
                                ad.target = Integer.parseInt(customAdData1.getAdContextExtraParam("target"));
                            }
                            if (!TextUtils.isEmpty(customAdData1.getAdContextExtraParam("arrival_type"))) {
                                ad.arrival_type = Integer.parseInt(customAdData1.getAdContextExtraParam("arrival_type"));
                            }
                            // Copied as the raw string with no emptiness check.
                            ad.arrival_value = customAdData1.getAdContextExtraParam("arrival_value");
                            adList.add(ad);
                        }
                        // The SDK callback can arrive after the view has detached. In that case
                        // the ads are dropped and no exposure is reported.
                        if (mView != null) {
                            mView.showAds(adList);
                            // Exposure is reported only for ads handed to an attached view.
                            for (Ad shownAd : adList) {
                                shownAd.customAdData.adExposure(context);
                            }
                        }
                    }

                    @Override
                    public void onNoAD(AdError error) {
                    }
                });
                customAd.loadAd(20);
                break;
        }
    }

    /**
     * The four about fields are saved to preferences before AboutActivity is launched. On error
     * nothing is saved and the screen does not open.
     */
    public void loadAboutInfo() {
        addSubscribe(api.getAboutApp()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<About>() {
                    @Override
                    public void onNext(About about) {
                        SPHelper.saveString(context, "serviceEmail", about.customer_service);
                        SPHelper.saveString(context, "businessEmail", about.business);
                        SPHelper.saveString(context, "siteUrl", about.official_web);
                        SPHelper.saveString(context, "introduction", about.introduction);
                        AboutActivity.launch(context);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    @Override
    public void attachView(MemberView view) {
        super.attachView(view);
        // Runs again on every attach, so each reattached view gets a fresh ad load.
        loadAdConfig();
    }

    /**
     * An empty member_id is shown the same way as a failed request, as a null detail, and is not
     * saved. Only a detail with a non-empty id goes to MemberStore before it is shown.
     */
    public void loadMemberInfo() {
        addSubscribe(api.getMemberDetail()
        .compose(HttpClient.rxSchedulerHelper())
        .compose(HttpClient.handleResult())
        .subscribeWith(new HttpSubscriber<MemberDetail>() {
            @Override
            public void onNext(MemberDetail memberDetail) {
                if (TextUtils.isEmpty(memberDetail.getMember_id())) {
                    mView.showMemberDetail(null);
                } else {
                    MemberStore.INSTANCE.saveMemberDetail(context, memberDetail);
                    mView.showMemberDetail(memberDetail);
                }
            }

            @Override
            public void onError(ApiException e) {
                mView.showMemberDetail(null);
            }
        }));

    }

    public void checkUpgrade() {
        addSubscribe(api.getUpgrade()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Upgrade>() {
                    @Override
                    public void onNext(Upgrade upgrade) {
                        // The server code is parsed as an int and compared with the installed
                        // version code. For example, local 40 against "41" shows the new-version
                        // message, while 41 or lower on the server side shows the up-to-date
                        // message.
                        if (PackageHelper.getLocalVersionCode(context) < Integer.parseInt(upgrade.code)) {
                            mView.showMemberMessage(context.getString(R.string.new_version_found));
                        } else {
                            mView.showMemberMessage(context.getString(R.string.version_newest));
                        }
                    }

                    @Override
                    @SuppressLint("ShowToast")
                    public void onError(ApiException e) {
                        // The view gets the exception's toString text, not only its message.
                        mView.showMemberError(e.toString());
                    }
                }));
    }

}
