/*
 * Keeps a growing timeline of situations for one match, fetched by key. loadLatest asks for
 * entries from nextKey with third argument 1 and appends them; loadEarlier asks from prevKey with
 * third argument 2 and prepends them. When the match status is 1, each successful latest load
 * schedules another one through a main-looper Handler after a random delay. Polling only runs
 * while both pageVisible and pageActive are true, and turning either off clears pending messages.
 * setMatch must supply the match id and status before any load.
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
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchSituation;
import com.seldanex.kangeqiu.bean.MatchSituationContainer;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.MatchDetailView;

import java.util.LinkedList;
import java.util.List;

public class MatchSituationPresenter2 extends BaseRxPresenter<MatchDetailView> {

    /**
     * Static, so every instance of this presenter reads and writes the same pair of flags.
     */
    private static boolean pageVisible, pageActive;

    private Context context;
    private ApiService api;
    private Handler handler;
    private int matchId;
    private int matchStatus;
    /**
     * One past the last key received. It starts at 0, so the first latest load asks from key 0.
     */
    private int nextKey;
    /**
     * One below the earliest key held, held at 0 when the earliest key is already 0.
     */
    private int prevKey;
    private int intervalMin;
    private int intervalMax;
    /**
     * Set while a latest load is in flight, so handler ticks or page toggles during it do not
     * start a second request.
     */
    private boolean loading;
    private List<MatchSituation> situations;
    private boolean firstLoad = true;

    public MatchSituationPresenter2(Context mContext, ApiService mApi) {
        context = mContext;
        api = mApi;
        // Poll bounds in seconds from preferences, 60 and 120 when unset.
        intervalMin = SPHelper.getInt(mContext, "intervalMin", 60);
        intervalMax = SPHelper.getInt(context, "intervalMax", 120);
        situations = new LinkedList<>();
        // Every message, whatever its content, triggers loadLatest on the main thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                loadLatest();
            }
        };
    }

    // Polls again after a random delay between intervalMin and intervalMax seconds
    private void scheduleRefresh() {
        // No poll is queued once the view has detached or the page is hidden or inactive.
        if (context == null || mView == null || !pageVisible || !pageActive) return;
        // With the defaults, Math.random() times 61 plus 60 truncates to 60 through 120, so both
        // bounds can be hit.
        int sec = (int) (intervalMin + Math.random() * (intervalMax - intervalMin + 1));
        // Pending messages are cleared before queueing, so at most one poll waits at any time.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, sec * 1000);
    }

    private void loadIfActive() {
        if (!pageVisible || !pageActive) return;
        loadLatest();
    }

    private void loadLatest() {
        if (loading) return;
        mView.showMatchDetailLoading();
        loading = true;
        addSubscribe(api.getMatchSituation(matchId, nextKey, 1)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<MatchSituationContainer>() {
                    @Override
                    public void onNext(MatchSituationContainer matchSituationContainer) {
                        mView.showDetailScore(matchSituationContainer.infotips);
                        mView.showMatchEvents(matchSituationContainer.incident);
                        // Only non-empty batches are appended, but the whole accumulated list is
                        // sent to the view each time.
                        if (matchSituationContainer.situation.size() > 0) situations.addAll(matchSituationContainer.situation);
                        mView.showMatchSituations(situations);
                        if (matchSituationContainer.statistics != null && matchSituationContainer.statistics.size() > 0) mView.showMatchStatistics(matchSituationContainer.statistics);
                        if (matchSituationContainer.situation.size() > 0) {
                            // For example, a first batch with keys 10 to 14 sets nextKey to 15 and
                            // prevKey to 9. If the earliest key were 0, prevKey would stay 0.
                            nextKey = matchSituationContainer.situation.get(matchSituationContainer.situation.size() - 1).key + 1;
                            if (firstLoad) {
                                int key = matchSituationContainer.situation.get(0).key;
                                prevKey = (key > 0) ? (key - 1) : key;
                            }
                        }
                        loading = false;
                        // Only a match with status 1 keeps polling after a success. Other statuses
                        // stop after this load.
                        if (matchStatus == 1) scheduleRefresh();
                        if (firstLoad) firstLoad = false;
                        mView.hideMatchDetailLoading();
                        mView.stopMatchDetailRefresh();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Also clears loading here, so the flag is released when the stream
                        // completes as well as in onNext.
                        loading = false;
                        mView.hideMatchDetailLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        loading = false;
                        // After an error a retry is scheduled whatever the match status, still
                        // subject to the visibility and view checks in scheduleRefresh.
                        scheduleRefresh();
                        mView.hideMatchDetailLoading();
                        mView.stopMatchDetailRefresh();
                    }
                }));
    }

    private void cancelRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Not guarded by the loading flag and never schedules a poll. Each batch is prepended, and the
     * empty state is shown on both success and error.
     */
    public void loadEarlier() {
        addSubscribe(api.getMatchSituation(matchId, prevKey, 2)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<MatchSituationContainer>() {
                    @Override
                    public void onNext(MatchSituationContainer matchSituationContainer) {
                        if (matchSituationContainer.situation != null && matchSituationContainer.situation.size() > 0) {
                            situations.addAll(0, matchSituationContainer.situation);
                        }
                        mView.showMatchSituations(situations);
                        if (matchSituationContainer.statistics != null && matchSituationContainer.statistics.size() > 0) mView.showMatchStatistics(matchSituationContainer.statistics);
                        if (matchSituationContainer.situation != null && matchSituationContainer.situation.size() > 0) {
                            int key = matchSituationContainer.situation.get(0).key;
                            // Moves prevKey below the new earliest key, so the next call pages
                            // further back.
                            prevKey = (key > 0) ? (key - 1) : key;
                        }
                        mView.showMatchDetailEmpty();
                    }
                    @Override
                    public void onError(ApiException e) {
                        mView.showMatchDetailEmpty();
                    }
                }));
    }

    /**
     * The status is read once here and stays fixed for the polling decision until setMatch is
     * called again.
     */
    public void setMatch(Match m) {
        matchId = m.getMid();
        matchStatus = m.getStatus();
    }

    /**
     * Becoming visible loads only if the page is also active. Becoming hidden cancels any queued
     * poll but not a request already in flight.
     */
    public void setPageVisible(boolean m) {
        pageVisible = m;
        if (pageVisible) {
            loadIfActive();
        } else {
            cancelRefresh();
        }
    }

    /**
     * Mirrors setPageVisible: either flag turning true loads only when the other is true too.
     */
    public void setPageActive(boolean m) {
        pageActive = m;
        if (pageActive) {
            loadIfActive();
        } else {
            cancelRefresh();
        }
    }

}
