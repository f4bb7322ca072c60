/*
 * Presenter that stores a Context and an ApiService and, while it is being constructed, reads the
 * isFootball preference into footballEnabled.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.net.ApiService;

public class FootballPresenter extends BaseRxPresenter {

    private boolean footballEnabled;
    private Context context;
    private ApiService apiService;

    public FootballPresenter(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;

        // When the isFootball key has never been saved, the flag defaults to true.
        this.footballEnabled = SPHelper.getBoolean(context, "isFootball", true);
    }

}
