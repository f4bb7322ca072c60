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

/**
 * A presenter whose screen first needs the start-up data: loadSplashData asks /api/initialize for
 * it, keeps the fresh token, then hands it to onInitialized, or calls onInitFailed.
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
