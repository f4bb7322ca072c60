/*
 * Loads the good and bad points recorded for one match and shows one side's lists in a single
 * adapter. setMatchId and setHome must be called before refresh(true), which sends the request.
 * The result is kept, so showHomeTeam and showVisitTeam can switch sides later without a new
 * request.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.MatchInformationAdapter;
import com.seldanex.kangeqiu.bean.MatchInformation;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.RecyclerView2;

public class MatchInformationPresenter extends BaseRxPresenter<RecyclerView2> {
    private Context context;
    private ApiService apiService;
    private MatchInformationAdapter informationAdapter;
    /**
     * Chooses which side loadInformation shows when the result arrives.
     */
    private boolean isHome;
    private int matchId;
    /**
     * Last loaded result; null until the first request succeeds.
     */
    private MatchInformation matchInformation;

    public MatchInformationPresenter(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
        informationAdapter = new MatchInformationAdapter(context);
    }

    /**
     * The empty view is shown while the request runs and hidden again on result, completion or
     * error.
     */
    private void loadInformation() {
        mView.showRecyclerEmpty();
        addSubscribe(apiService.getMatchInformation(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<MatchInformation>() {
                    @Override
                    public void onNext(MatchInformation matchInformation) {
                        // Stored on the presenter so that later side switches reuse it.
                        MatchInformationPresenter.this.matchInformation = matchInformation;
                        if (isHome) {
                            showHomeTeam();
                        } else {
                            showVisitTeam();
                        }
                        informationAdapter.setNeutral(matchInformation.neutral);
                        mView.stopRecyclerRefresh();
                        mView.hideRecyclerEmpty();
                        mView.showRecyclerLoading();
                    }

                    @Override
                    public void onComplete() {
                        informationAdapter.setNeutral(null);
                        mView.hideRecyclerEmpty();
                        mView.showRecyclerLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.hideRecyclerEmpty();
                        mView.showRecyclerLoading();
                    }
                }));
    }

    /**
     * Only a true argument triggers a load; false does nothing.
     */
    public void refresh(boolean users) {
        if (users) {
            loadInformation();
        }
    }

    @Override
    public void attachView(RecyclerView2 recyclerView2) {
        super.attachView(recyclerView2);
        // The adapter is bound as soon as the view attaches, before any data is loaded.
        mView.showAdapter(informationAdapter);
    }

    /**
     * When no result is loaded or the home side is missing, both lists are set to null rather than
     * keeping the previous side's data.
     */
    public void showHomeTeam() {
        if (matchInformation != null && matchInformation.home != null) {
            informationAdapter.setGood(matchInformation.home.good);
            informationAdapter.setBad(matchInformation.home.bad);
        } else {
            informationAdapter.setGood(null);
            informationAdapter.setBad(null);
        }
    }

    /**
     * Works like showHomeTeam, but for the visiting side.
     */
    public void showVisitTeam() {
        if (matchInformation != null && matchInformation.visit != null) {
            informationAdapter.setGood(matchInformation.visit.good);
            informationAdapter.setBad(matchInformation.visit.bad);
        } else {
            informationAdapter.setGood(null);
            informationAdapter.setBad(null);
        }
    }

    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
