/*
 * Loads analysis data for one match and feeds it into a single GameAnalysisAdapter, which the view
 * receives when it attaches. Filter checkboxes in the adapter call back into onFilterChanged,
 * which stores the flag, reloads the affected tab and passes the checked state back to the
 * adapter. buildAnalysisRequest turns the tab, the stored flags and the side being viewed into one
 * of three API calls. loadAnalysis subscribes to that call and copies into the adapter whichever
 * sections came back. matchId and isHomeSide are read each time a request is built, so they should
 * be set before refresh or any filter change.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.BaseModel;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.GameAnalysisAdapter;
import com.seldanex.kangeqiu.bean.GameAnalysisData;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.RefreshListView;

import io.reactivex.Flowable;

public class GameAnalysisPresenter extends BaseRxPresenter<RefreshListView>
        implements GameAnalysisAdapter.OnFilterChangeListener {
    private ApiService api;
    private GameAnalysisAdapter adapter;
    private int matchId;
    private boolean isHomeSide;
    private Context context;
    /**
     * Last tab passed to loadAnalysis, so that refresh repeats the same request; 0 is the
     * unfiltered full analysis.
     */
    private int currentTab = 0;
    private boolean filterBattles;
    private boolean filterHomeHistory;

    public GameAnalysisPresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
        adapter = new GameAnalysisAdapter(context);
        adapter.setOnFilterChangeListener(this);
    }

    /**
     * currentTab is updated before the request starts, so a refresh during a failed or pending
     * load repeats this tab; mView is used directly, so the view must be attached.
     */
    private void loadAnalysis(int tab) {
        currentTab = tab;
        // The empty state shown here is hidden again in both onNext and onError, so every request
        // that finishes clears it.
        mView.showRefreshEmpty();
        addSubscribe(buildAnalysisRequest(tab)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<GameAnalysisData>() {
                    @Override
                    public void onNext(GameAnalysisData gameAnalysisData) {
                        mLogger.l(gameAnalysisData);
                        if (gameAnalysisData.scoreTable != null) {
                            adapter.setScoreTable(gameAnalysisData.scoreTable);
                        }
                        if (gameAnalysisData.basketBTS != null) {
                            adapter.setBasketBTS(gameAnalysisData.basketBTS);
                        }
                        if (gameAnalysisData.basketProfile != null) {
                            adapter.setBasketProfile(gameAnalysisData.basketProfile);
                        }
                        // On tab 1 the battles section is replaced even when the response has
                        // none; on other tabs a missing section leaves the adapter's current value
                        // in place.
                        if (gameAnalysisData.battlesHistory != null || tab == 1) {
                            adapter.setBattlesHistory(gameAnalysisData.battlesHistory);
                        }
                        if (gameAnalysisData.secentHistory != null) {
                            // The first recent-history slot holds the viewed side's own list: home
                            // when isHomeSide, else away. Tab 0 fills both slots, tab 2 only the
                            // first, tab 3 only the second.
                            if (tab == 2 || tab == 0) {
                                if (isHomeSide) {
                                    adapter.setFirstRecentHistory(gameAnalysisData.secentHistory.home);
                                } else {
                                    adapter.setFirstRecentHistory(gameAnalysisData.secentHistory.away);
                                }
                            }
                            // The second slot holds the opposing side's list, the reverse of the
                            // choice above.
                            if (tab == 3 || tab == 0) {
                                if (isHomeSide) {
                                    adapter.setSecondRecentHistory(gameAnalysisData.secentHistory.away);
                                } else {
                                    adapter.setSecondRecentHistory(gameAnalysisData.secentHistory.home);
                                }
                            }
                        }
                        // Stopping the refresh happens only on success; onError leaves it to the
                        // view's showError.
                        mView.stopRefreshList();
                        mView.hideRefreshEmpty();
                        mView.showRefreshLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mLogger.m(e.getMessage());
                        mView.showError();
                        mView.hideRefreshEmpty();
                        mView.showRefreshLoading();
                    }
                }));
    }

    /**
     * Tabs 2 and 3 return from every branch. Only tab 1 without filterBattles, or any other tab
     * value, reaches the unfiltered getGameAnalysis at the end.
     */
    private Flowable<BaseModel<GameAnalysisData>> buildAnalysisRequest(int tab) {
        // In each detail call the second argument encodes the two flags of the tab: both set gives
        // 3, only the first gives 2, only the second gives 1, neither gives 0.
        switch (tab) {
            case 1:
                if (filterBattles) {
                    return api.getGameAnalysisWithSecond(matchId, 1, 0);
                }
                break;
            case 2:
                // For tab 2 the last argument is 1 when viewing the home side and 2 otherwise; tab
                // 3 below uses the reverse mapping.
                if (isHomeSide) {
                    if (filterHomeHistory && filterAwayHistory) {
                        return api.getGameAnalysisDetail(matchId, 3, 1, 1);
                    } else if (filterHomeHistory) {
                        return api.getGameAnalysisDetail(matchId, 2, 1, 1);
                    } else if (filterAwayHistory) {
                        return api.getGameAnalysisDetail(matchId, 1, 1, 1);
                    } else {
                        return api.getGameAnalysisDetail(matchId, 0, 1, 1);
                    }
                } else {
                    if (filterHomeHistory && filterAwayHistory) {
                        return api.getGameAnalysisDetail(matchId, 3, 1, 2);
                    } else if (filterHomeHistory) {
                        return api.getGameAnalysisDetail(matchId, 2, 1, 2);
                    } else if (filterAwayHistory) {
                        return api.getGameAnalysisDetail(matchId, 1, 1, 2);
                    } else {
                        return api.getGameAnalysisDetail(matchId, 0, 1, 2);
                    }
                }
            case 3:
                // Example: tab 3, isHomeSide true, only filterAwayTimes set, gives
                // getGameAnalysisDetail(matchId, 1, 1, 2).
                if (isHomeSide) {
                    if (filterHomeTimes && filterAwayTimes) {
                        return api.getGameAnalysisDetail(matchId, 3, 1, 2);
                    } else if (filterHomeTimes) {
                        return api.getGameAnalysisDetail(matchId, 2, 1, 2);
                    } else if (filterAwayTimes) {
                        return api.getGameAnalysisDetail(matchId, 1, 1, 2);
                    } else {
                        return api.getGameAnalysisDetail(matchId, 0, 1, 2);
                    }

                } else {
                    if (filterHomeTimes && filterAwayTimes) {
                        return api.getGameAnalysisDetail(matchId, 3, 1, 1);
                    } else if (filterHomeTimes) {
                        return api.getGameAnalysisDetail(matchId, 2, 1, 1);
                    } else if (filterAwayTimes) {
                        return api.getGameAnalysisDetail(matchId, 1, 1, 1);
                    } else {
                        return api.getGameAnalysisDetail(matchId, 0, 1, 1);
                    }
                }
        }
        return api.getGameAnalysis(matchId);
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    /**
     * A false argument does nothing; true reloads currentTab with the current filters.
     */
    public void refresh(boolean refresh) {
        if (refresh) {
            loadAnalysis(currentTab);
        }
    }

    public void setHomeName(String homeName) {
        adapter.setHomeName(homeName);
    }
    public void setAwayName(String awayName) {
        adapter.setAwayName(awayName);
    }

    /**
     * Filter ids 1 to 5 map to one flag each. Ids 2 and 3 both reload tab 2, and ids 4 and 5 both
     * reload tab 3. Any other id changes nothing. The flag is stored before loadAnalysis because
     * buildAnalysisRequest reads it.
     */
    @Override
    public void onFilterChanged(int filter, boolean isChecked) {
        switch (filter) {
            case 1:
                filterBattles = isChecked;
                loadAnalysis(1);
                adapter.setBattlesFilter(isChecked);
                break;
            case 2:
                filterHomeHistory = isChecked;
                loadAnalysis(2);
                adapter.setHomeHistoryFilter(isChecked);
                break;
            case 3:
                filterAwayHistory = isChecked;
                loadAnalysis(2);
                adapter.setAwayHistoryFilter(isChecked);
                break;
            case 4:
                filterHomeTimes = isChecked;
                loadAnalysis(3);
                adapter.setHomeTimesFilter(isChecked);
                break;
            case 5:
                filterAwayTimes = isChecked;
                loadAnalysis(3);
                adapter.setAwayTimesFilter(isChecked);
                break;
        }
    }

    /**
     * Read only by tab 3 in buildAnalysisRequest, with filterHomeTimes as the first flag of the
     * pair.
     */
    private boolean filterHomeTimes;
    private boolean filterAwayTimes;

    /**
     * Only hands the adapter to the view; no data is requested until refresh(true) or a filter
     * change.
     */
    @Override
    public void attachView(RefreshListView view) {
        super.attachView(view);
        mView.showAdapter(adapter);
    }

    /**
     * Kept here because request building and the choice of recent-history slots depend on it, and
     * also passed to the adapter for its own display.
     */
    public void setHomeSide(boolean isHomeSide) {
        this.isHomeSide = isHomeSide;
        adapter.setHomeSide(isHomeSide);
    }

    public void setHomeLogo(String home_logo) {
        adapter.setHomeLogo(home_logo);
    }

    public void setAwayLogo(String away_logo) {
        adapter.setAwayLogo(away_logo);
    }

    /**
     * Paired with filterHomeHistory to pick tab 2's second request argument.
     */
    private boolean filterAwayHistory;
}
