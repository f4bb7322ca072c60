/*
 * Loads a football match's lineup, substitutes and injuries for the matchId given to setMatchId.
 * The two bench lists and two injury lists go into four adapters created once in the constructor,
 * home and away for each. attachView passes these adapters to the view, and loadWhenShown(true)
 * starts the request. The starting lineup goes directly to the view. Each substitute and injury
 * entry is tagged with isHome before its list goes into the matching adapter.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.MatchInjuryAdapter;
import com.seldanex.kangeqiu.adapter.MatchSubstituteAdapter;
import com.seldanex.kangeqiu.bean.FootballBattleArrayBean;
import com.seldanex.kangeqiu.bean.LineUpDataBean;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.MatchLineupView;

import java.util.LinkedList;

public class LineUpPresenter extends BaseRxPresenter<MatchLineupView> {

    private Context context;
    private ApiService api;
    private int matchId;
    private MatchSubstituteAdapter substituteHomeAdapter;
    private MatchSubstituteAdapter substituteAwayAdapter;
    private MatchInjuryAdapter injuryHomeAdapter;
    private MatchInjuryAdapter injuryAwayAdapter;

    public LineUpPresenter(Context mContext, ApiService mApi) {
        context = mContext;
        api = mApi;
        // Each adapter starts on an empty list so the view can bind it in attachView before any
        // data has arrived.
        substituteHomeAdapter = new MatchSubstituteAdapter(context, new LinkedList<FootballBattleArrayBean>());
        substituteAwayAdapter = new MatchSubstituteAdapter(context, new LinkedList<FootballBattleArrayBean>());
        injuryHomeAdapter = new MatchInjuryAdapter(context, new LinkedList<FootballBattleArrayBean>());
        injuryAwayAdapter = new MatchInjuryAdapter(context, new LinkedList<FootballBattleArrayBean>());
    }

    @Override
    public void attachView(MatchLineupView view) {
        super.attachView(view);
        mView.setSubstituteAdapters(substituteHomeAdapter, substituteAwayAdapter);
        mView.setInjuryAdapters(injuryHomeAdapter, injuryAwayAdapter);
    }

    public void setMatchId(int m) {
        matchId = m;
    }

    /**
     * The empty state is shown before the request. Both the success and the error path hide it
     * again and finish with showRefreshing.
     */
    private void loadLineUp() {
        mView.showEmpty();
        addSubscribe(api.getLineUp(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<LineUpDataBean>() {
                    @Override
                    public void onNext(LineUpDataBean lineUpDataBean) {
                        // The lineup is shown only when the lineup and both of its sides are
                        // present. Otherwise refreshing is stopped and the view's lineup is not
                        // updated.
                        if (lineUpDataBean.lineup != null && lineUpDataBean.lineup.home != null && lineUpDataBean.lineup.away != null) {
                            mView.showLineUp(lineUpDataBean.lineup);
                        } else {
                            mView.stopRefreshing();
                        }
                        // Each of the four lists is updated on its own: a missing list leaves its
                        // adapter on the items from the previous load, while present lists are
                        // replaced.
                        if (lineUpDataBean.substitute != null && lineUpDataBean.substitute.home != null) {
                            for (FootballBattleArrayBean footballBattleArrayBean : lineUpDataBean.substitute.home) {
                                // Every home entry is tagged true and every away entry false
                                // before going into its adapter, so each item carries its side.
                                footballBattleArrayBean.isHome = true;
                            }
                            substituteHomeAdapter.setItems(lineUpDataBean.substitute.home);
                        }
                        if (lineUpDataBean.substitute != null && lineUpDataBean.substitute.away != null) {
                            for (FootballBattleArrayBean footballBattleArrayBean : lineUpDataBean.substitute.away) {
                                footballBattleArrayBean.isHome = false;
                            }
                            substituteAwayAdapter.setItems(lineUpDataBean.substitute.away);
                        }
                        if (lineUpDataBean.injury != null && lineUpDataBean.injury.home != null) {
                            for (FootballBattleArrayBean footballBattleArrayBean : lineUpDataBean.injury.home) {
                                footballBattleArrayBean.isHome = true;
                            }
                            injuryHomeAdapter.setItems(lineUpDataBean.injury.home);
                        }
                        if (lineUpDataBean.injury != null && lineUpDataBean.injury.away != null) {
                            for (FootballBattleArrayBean footballBattleArrayBean : lineUpDataBean.injury.away) {
                                footballBattleArrayBean.isHome = false;
                            }
                            injuryAwayAdapter.setItems(lineUpDataBean.injury.away);
                        }
                        // Runs after all four lists are handled, even when the lineup itself was
                        // missing.
                        mView.hideEmpty();
                        mView.showRefreshing();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The message is logged before the view shows the network error. Adapter
                        // contents from earlier loads are kept.
                        mLogger.m(e.getMessage());
                        mView.showNetworkError();
                        mView.hideEmpty();
                        mView.showRefreshing();
                    }
                }));
    }

    /**
     * Only true starts a load; false neither loads nor cancels a running request.
     */
    public void loadWhenShown(boolean m) {
        if (m) {
            loadLineUp();
        }
    }

}
