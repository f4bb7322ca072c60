/*
 * Shows a match's event feed and polls for new events while the screen is both resumed and
 * visible. loadSituations pages forward from nextKey and appends, and loadEarlier pages back from
 * prevKey and prepends; both push the whole list and any statistics into one adapter. Refreshes
 * are queued on a main-looper handler at a random delay, and stopping cancels only the queued one.
 * The resumed and visible flags are static, so all instances share them.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.MatchSituationAdapter;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchSituation;
import com.seldanex.kangeqiu.bean.MatchSituationContainer;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.MatchSituationView;

import java.util.LinkedList;
import java.util.List;

public class MatchSituationPresenter extends BaseRxPresenter<MatchSituationView> {
    private Context context;
    private ApiService apiService;
    private MatchSituationAdapter situationAdapter;
    private List<MatchSituation> situations;
    private int matchId;
    private int matchStatus;
    /**
     * nextKey is one past the newest loaded key; prevKey is one before the oldest, or that key
     * itself when it is 0.
     */
    private int nextKey;
    private int prevKey;
    /**
     * Polling bounds in seconds, read from preferences with defaults of 60 and 120.
     */
    private int intervalMin;
    private int intervalMax;
    /**
     * Guards loadSituations so that only one forward request runs at a time; loadEarlier does not
     * use it.
     */
    private boolean loading;
    private boolean firstPage = true;
    private Handler handler;
    /**
     * Static, so every instance shares these flags, and one screen's setVisible or setResumed
     * changes what the others see.
     */
    private static boolean isVisible;
    private static boolean isResumed;

    public MatchSituationPresenter(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
        this.intervalMin = SPHelper.getInt(context, "intervalMin", 60);
        this.intervalMax = SPHelper.getInt(this.context, "intervalMax", 120);
        situations = new LinkedList<>();
        situationAdapter = new MatchSituationAdapter(context);
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                loadSituations();
            }
        };
    }

    /**
     * The delay is a whole number of seconds from intervalMin to intervalMax. With 60 and 120,
     * Math.random() * 61 lies in [0, 61), so the int sum is 60 to 120 and the delay is 60000 to
     * 120000 ms. Pending messages are removed first so only one refresh is queued, and nothing is
     * scheduled unless the view is attached and both flags are set.
     */
    private void scheduleRefresh() {
        if (context != null && mView != null) {
            if (isResumed && isVisible) {
                int delayTime = (int) (intervalMin + Math.random() * (intervalMax - intervalMin + 1)) * 1000;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, delayTime);
            }
        }
    }

    private void loadSituations() {
        if (loading) {
            return;
        }

        mView.showSituationLoading();
        loading = true;

        addSubscribe(apiService.getMatchSituation(matchId, nextKey, 1)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<MatchSituationContainer>() {
                    @Override
                    public void onNext(MatchSituationContainer container) {
                        if (container.situation.size() > 0) {
                            situations.addAll(container.situation);
                        }

                        situationAdapter.setSituations(situations);
                        if (container.statistics != null && container.statistics.size() > 0) {
                            situationAdapter.setStatistics(container.statistics);
                        }
                        if (container.situation.size() > 0) {
                            // For keys 5 to 9, nextKey becomes 10. prevKey is taken only from the
                            // first page, so a first key of 5 gives 4 and a first key of 0 stays
                            // 0.
                            nextKey = container.situation.get(container.situation.size() - 1).key + 1;
                            if (firstPage) {
                                int firstKey = container.situation.get(0).key;
                                prevKey = firstKey > 0 ? firstKey - 1 : firstKey;
                            }
                        }

                        // loading is cleared here and on error; if it stayed set, every later
                        // loadSituations call would return at once.
                        loading = false;
                        mView.setSituationAdapter(situationAdapter);

                        if (matchStatus == 1) {
                            // 赛事保持刷新
                            scheduleRefresh();
                        }

                        if (firstPage) {
                            firstPage = false;
                        }
                        mView.hideSituationLoading();
                        mView.showSituationRefreshing();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors reschedule without checking matchStatus, so a failed load is
                        // retried after the next interval while both flags are set.
                        loading = false;
                        scheduleRefresh();

                        mView.hideSituationLoading();
                        mView.showSituationRefreshing();
                    }
                }));
    }

    /**
     * Loads at once only when both flags are set; after that, the load's own scheduling keeps
     * polling.
     */
    private void startPolling() {
        mLogger.verbose("MatchSituationPresenter.start:isResume:" + isResumed + ",isVisibleToUser:" + isVisible);
        if (isResumed && isVisible) {
            loadSituations();
        }
    }

    /**
     * Cancels only the queued refresh. A request already running still finishes, but its
     * scheduleRefresh queues nothing unless both flags are set again.
     */
    private void stopPolling() {
        mLogger.verbose("MatchSituationPresenter.stop");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Prepends older events and moves prevKey to one before their first key, so a first key of 12
     * gives 11; the empty view is shown after success or failure.
     */
    public void loadEarlier() {
        addSubscribe(apiService.getMatchSituation(matchId, prevKey, 2)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<MatchSituationContainer>() {
                    @Override
                    public void onNext(MatchSituationContainer container) {
                        if (container.situation != null && container.situation.size() > 0) {
                            situations.addAll(0, container.situation);
                        }
                        situationAdapter.setSituations(situations);
                        if (container.statistics != null && container.statistics.size() > 0) {
                            situationAdapter.setStatistics(container.statistics);
                        }
                        if (container.situation != null && container.situation.size() > 0) {
                            int firstKey = container.situation.get(0).key;
                            prevKey = firstKey > 0 ? firstKey - 1 : firstKey;
                        }
                        mView.setSituationAdapter(situationAdapter);
                        mView.showSituationEmpty();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.showSituationEmpty();
                    }
                }));
    }

    public void showAd(Ad ad) {
        situationAdapter.setAd(ad);
    }

    /**
     * Status 1 is the only status for which successful loads keep scheduling refreshes.
     */
    public void setMatch(Match match) {
        this.matchId = match.getMid();
        this.matchStatus = match.getStatus();
        situationAdapter.setMatch(match);
    }

    /**
     * Either flag turning false stops polling; turning true starts it only when the other flag is
     * already true.
     */
    public void setResumed(boolean isResumed) {
        MatchSituationPresenter.isResumed = isResumed;
        if (isResumed) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    public void setVisible(boolean isVisibleToUser) {
        MatchSituationPresenter.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            startPolling();
        } else {
            stopPolling();
        }
    }
}
