/*
 * Presenter that only stores the hosting activity and API service handed to its constructor; it
 * issues no requests.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;

import com.renleria.base.base.BaseRxPresenter;
import com.seldanex.kangeqiu.net.ApiService;

public class ActivityPresenter extends BaseRxPresenter {
    private Activity activity;
    private ApiService api;

    public ActivityPresenter(Activity activity, ApiService api) {
        this.activity = activity;
        this.api = api;
    }
}
