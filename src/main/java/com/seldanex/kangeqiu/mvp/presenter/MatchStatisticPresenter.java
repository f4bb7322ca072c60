/*
 * Loads basketball statistics for one match and, when autoRefresh is 1, repeats the load through a
 * main-looper Handler every 15 to 20 seconds. setVisible and setRunning start a load only when
 * both flags are true, and clearing either removes pending messages. loadStatistics is also
 * public, so callers can load directly without these checks.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.MatchScoreView;

public class MatchStatisticPresenter extends BaseRxPresenter<MatchScoreView> {

    private Context context;
    private ApiService api;
    private Handler handler;
    private boolean visible;
    private boolean running;
    private int matchId;
    /**
     * Only the value 1 turns on repeat loads; any other value gives single loads.
     */
    private int autoRefresh;

    public MatchStatisticPresenter(Context mContext, ApiService mApi) {
        context = mContext;
        api = mApi;
        // Every message triggers loadStatistics on the main thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                loadStatistics();
            }
        };
    }

    @Override
    public void attachView(MatchScoreView view) {
        super.attachView(view);
    }

    public void loadStatistics() {
        // Shows the empty state first; both outcomes hide it and end with showRefreshing.
        mView.showEmpty();
        addSubscribe(api.getBasketballStatistics(matchId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<BasketballStatistics>() {
                    @Override
                    public void onNext(BasketballStatistics basketballStatistics) {
                        mView.showMatchScore(basketballStatistics.getInfotips());
                        mView.showBasketballStatistics(basketballStatistics);
                        // Polling continues after both success and error, as long as autoRefresh
                        // is 1.
                        if (autoRefresh == 1) {
                            scheduleRefresh();
                        }
                        mView.stopRefreshing();
                        mView.hideEmpty();
                        mView.showRefreshing();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mLogger.m("matchStatisticException:" + e.getMessage());
                        if (autoRefresh == 1) {
                            scheduleRefresh();
                        }
                        mView.hideEmpty();
                        mView.showRefreshing();
                    }
                }));
    }

    /**
     * Must be set before the first load, since every request reads it.
     */
    public void setMatchId(int m) {
        matchId = m;
    }

    public void setVisible(boolean m) {
        visible = m;
        if (visible) {
            refreshIfReady();
        } else {
            cancelRefresh();
        }
    }

    private void refreshIfReady() {
        if (!visible || !running) return;
        loadStatistics();
    }

    private void cancelRefresh() {
        handler.removeCallbacksAndMessages(null);
    }

    // Polls again after a random delay of 15 to 20 seconds
    private void scheduleRefresh() {
        // No load is queued once the view has detached or either flag is false.
        if (context == null || mView == null || !visible || !running) return;
        // Math.random() times 6 lies in [0, 6), so truncation gives 15 through 20; a draw of 0.99
        // gives 15 + 5.94, which becomes 20.
        int sec = (int) (15 + Math.random() * 6);
        // Messages already queued are not removed here, so every finished load adds one more.
        handler.sendEmptyMessageDelayed(0, sec * 1000);
    }

    public void setAutoRefresh(int a) {
        autoRefresh = a;
    }

    /**
     * Mirrors setVisible: turning running on loads only when the page is also visible, and turning
     * it off clears queued loads.
     */
    public void setRunning(boolean m) {
        running = m;
        if (running) {
            refreshIfReady();
        } else {
            cancelRefresh();
        }
    }

}
