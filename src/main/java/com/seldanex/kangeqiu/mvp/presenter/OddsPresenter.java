/*
 * Shows odds for one match in a tab-switched list of asia, eu or bs markets taken from one Odds
 * reply. loadWhenVisible starts loading. For the football sport code it first calls a check
 * endpoint and fetches odds only when the check fails or errors; for other codes odds are fetched
 * directly by sportId. Each odds reply is stored and the current tab is reapplied, so later tab
 * switches need no new request. setIds and setSportCode have to run before loading, as the
 * requests read those fields.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.OddsAdapter;
import com.seldanex.kangeqiu.bean.CheckMatchOdds;
import com.seldanex.kangeqiu.bean.Odds;
import com.seldanex.kangeqiu.net.ApiConfig;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.OddsView;

public class OddsPresenter extends BaseRxPresenter<OddsView> {

    private Context context;
    private ApiService      apiService;
    private OddsAdapter     oddsAdapter;
    private Odds            odds;
    private String sportCode;
    private int    matchId;
    /**
     * sportId is what the odds request sends; matchId only builds the check URL.
     */
    private int sportId;

    /**
     * 0：显示 asia，1：显示 eu，2：显示 bs
     */
    private int oddsType;

    /**
     * Each show method records the tab first, so a reply that arrives later lands on it; with no
     * odds yet only the record and the adapter flag change.
     */
    public void showAsia() {
        oddsType = 0;
        if (odds != null)
            oddsAdapter.setQuotation(odds.asia);
        oddsAdapter.setBasketballEu(false);
    }

    public void showBs() {
        oddsType = 2;
        if (odds != null)
            oddsAdapter.setQuotation(odds.bs);
        oddsAdapter.setBasketballEu(false);
    }

    public void showEu() {
        oddsType = 1;
        if (odds != null)
            oddsAdapter.setQuotation(odds.eu);
        // The basketball EU layout is switched on for every sport code other than matchFootball,
        // and the asia and bs tabs switch it off.
        oddsAdapter.setBasketballEu(!"matchFootball".equals(sportCode));
    }

    public OddsPresenter(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
        oddsAdapter = new OddsAdapter(context);
    }

    private void loadCheckOdds() {
        mView.showOddsEmpty();
        // The check URL is CHECK_ODDS_URL followed by the match id; this reply skips handleResult,
        // so its own isSuccess flag decides the path.
        addSubscribe(apiService.getCheckMatchOdds(ApiConfig.CHECK_ODDS_URL + matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(new HttpSubscriber<CheckMatchOdds>() {
                    @Override
                    public void onNext(CheckMatchOdds checkMatchOdds) {
                        // A successful check only calls showOddsLoading and fetches no odds; any
                        // other answer falls through to a normal odds load.
                        if (checkMatchOdds.isSuccess()) {
                            mView.showOddsLoading();
                        } else {
                            loadOdds(false);
                        }
                        mView.hideOddsEmpty();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideOddsEmpty();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        mView.hideOddsEmpty();
                        // A failed check is handled like an unsuccessful one and still loads the
                        // odds.
                        loadOdds(false);
                    }
                }));
    }

    /**
     * pulling is true only from reload, and only then is the view's enabled state set: true on a
     * reply or completion, false on error.
     */
    private void loadOdds(boolean pulling) {
        mView.showOddsEmpty();
        mView.hideOddsLoading();
        addSubscribe(apiService.getOdds(sportId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Odds>() {
                    @Override
                    public void onNext(Odds odds) {
                        // The qualified name is needed because the parameter hides the field.
                        OddsPresenter.this.odds = odds;
                        if (pulling)
                            mView.setOddsEnabled(true);
                        // An oddsType outside 0 to 2 leaves the adapter's quotation unchanged.
                        switch (oddsType) {
                            case 0:
                                showAsia();
                                break;
                            case 1:
                                showEu();
                                break;
                            case 2:
                                showBs();
                                break;
                        }
                        mView.stopOddsRefresh();
                        mView.hideOddsEmpty();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (pulling)
                            mView.setOddsEnabled(true);
                        mView.stopOddsRefresh();
                        mView.hideOddsEmpty();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        if (pulling)
                            mView.setOddsEnabled(false);
                        mView.hideOddsEmpty();
                    }
                }));
    }

    public void reload() {
        loadOdds(true);
    }

    public void setIds(int sportId, int matchId) {
        this.sportId = sportId;
        this.matchId = matchId;
    }

    public void setSportCode(String sportCode) {
        this.sportCode = sportCode;
    }

    public void loadWhenVisible(boolean visible) {
        if (visible) {
            if ("matchFootball".equals(sportCode)) {
                loadCheckOdds();
            } else {
                loadOdds(false);
            }
        }
    }

    @Override
    public void attachView(OddsView view) {
        super.attachView(view);
        mView.setOddsAdapter(oddsAdapter);
    }
}
