/*
 * Loads share information for a match share view as soon as a view attaches, and loads one match's
 * details on each refresh. setMatchId must be called before refresh; otherwise the request is sent
 * with id 0. Match failures are logged with their message while share failures are ignored, so the
 * view keeps whatever it last showed.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import androidx.fragment.app.Fragment;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.Share;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.MatchShareView;

public class GameDetailPresenter extends BaseRxPresenter<MatchShareView> {
    private ApiService api;
    /**
     * Sent with every match request; 0 until setMatchId runs.
     */
    private int matchId;

    public GameDetailPresenter(Fragment fragment, ApiService api) {
        this.api = api;
    }

    private void loadMatch() {
        addSubscribe(api.getMatchDetail(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Match>() {
                    @Override
                    public void onNext(Match match) {
                        mView.showShareMatch(match);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only the exception message is logged; the view receives no callback on
                        // failure.
                        mLogger.m("gameDetail.exception:" + e.getMessage());
                    }
                }));
    }

    private void loadShare() {
        addSubscribe(api.getShareInfo()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Share>() {
                    @Override
                    public void onNext(Share share) {
                        mView.showShare(share);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }));
    }

    /**
     * 界面吊起进来后，就自动加载分享内容；
     */
    @Override
    public void attachView(MatchShareView view) {
        super.attachView(view);
        loadShare();
    }

    /**
     * Each call adds another subscription, so repeated refreshes each deliver their own match to
     * showShareMatch.
     */
    public void refresh() {
        loadMatch();
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
