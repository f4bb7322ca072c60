package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.Initialize;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.seldanex.kangeqiu.utils.TagStore;

import com.google.gson.Gson;

/**
 * A presenter whose screen first needs the start-up data: loadSplashData asks /api/initialize for
 * it, keeps the fresh token, the tags, the ad slot settings, the H5 urls, the channel ad switch and
 * the official notices, then hands it to onInitialized, or calls onInitFailed.
 */
public abstract class InitializedPresenter<V> extends BaseRxPresenter<V> {
    protected final Activity activity;
    protected final ApiService apis;

    public InitializedPresenter(Activity activity, ApiService apis) {
        this.activity = activity;
        this.apis = apis;
    }

    public void loadSplashData() {
        String deviceId = DeviceHelper.getDeviceID(activity);
        addSubscribe(apis.initialize(deviceId, deviceId, null, null, null, null)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Initialize>() {
                    @Override
                    public void onNext(Initialize initialize) {
                        if (initialize.token != null && initialize.token.token != null) {
                            SPHelper.saveString(activity, "token", initialize.token.token);
                        }
                        SPHelper.saveObject(activity, "adPositionControl", initialize.adPositionControl);
                        SPHelper.saveObject(activity, "appH5", initialize.appH5);
                        SPHelper.saveInt(activity, "channel_ad_status", initialize.channel_ad_status);
                        NewsInstance.getInstance().setOfficialNews(initialize.notices);
                        // The tags are cached under "tag" for a start whose request fails.
                        if (initialize.tags != null) {
                            SPHelper.saveString(activity, "tag", new Gson().toJson(initialize.tags));
                            TagStore.getInstance().setAllTags(initialize.tags);
                            TagStore.getInstance().setTagList(initialize.tags);
                        }
                        if (mView != null) {
                            onInitialized(initialize);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        onInitFailed();
                    }
                }));
    }

    protected abstract void onInitialized(Initialize initialize);

    protected abstract void onInitFailed();
}
