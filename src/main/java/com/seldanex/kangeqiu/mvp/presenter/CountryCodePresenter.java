/*
 * Fetches the list of country codes from the API and hands it to the attached view.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.CountryCode;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.CountryCodeView;

import java.util.List;

public class CountryCodePresenter extends BaseRxPresenter<CountryCodeView> {
    private ApiService apiService;

    public CountryCodePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The request is registered with addSubscribe, and a failure is only logged, so the view
     * receives neither a list nor an error message.
     */
    public void loadCountryCodes() {
        addSubscribe(apiService.getCountryCodes()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<List<CountryCode>>() {
                    @Override
                    public void onNext(List<CountryCode> list) {
                        // The list is passed on as received, with no filtering or sorting.
                        mView.showCountryCodes(list);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mLogger.info(e.getMessage());
                    }
                }));
    }
}
