/*
 * Loads a points table for one competition, season, stage and round into an adapter and reacts to
 * stage change events. Callers set the ids and call refresh. attachView hands the adapter to the
 * view and registers on the default EventBus, and destroy unregisters. A response sets the
 * adapter's display mode and the count column from its type and replaces the table rows. It also
 * caches and reposts any season list, as the team presenter does.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.GameDataPointsAdapter;
import com.seldanex.kangeqiu.bean.GameDataPoints;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.SeasonCache;

import app.model.CountTriple;
import app.model.SeasonList;
import app.view.PointsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataPointsPresenter extends BaseRxPresenter<PointsView> {
    private GameDataPointsAdapter adapter;
    private ApiService api;
    private int competitionId = 0;
    /**
     * stageId is set only by dataSeasonChange and roundId only by setRoundId; both are sent as 0
     * until set.
     */
    private int seasonId, stageId, roundId;

    public GameDataPointsPresenter(Context context, ApiService api) {
        this.api = api;
        this.adapter = new GameDataPointsAdapter(context);
    }

    private void loadData(){
        // hidePointsLoading is called only when the adapter holds no rows yet, so a reload over an
        // existing table skips it.
        if(adapter.getItemCount()<=0){
            mView.hidePointsLoading();
        }
        addSubscribe(api.getGameScore(competitionId,seasonId,stageId,roundId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<GameDataPoints>() {
                    @Override
                    public void onNext(GameDataPoints gameDataPoints) {
                        // 设置视图状态
                        mView.setPointsEnabled(true);
                        // 设置显示模式
                        adapter.setDisplayMode(gameDataPoints.type == 1 ? 1001 : 1002);
                        // Type 1 pairs display mode 1001, set just above, with a visible count
                        // column; any other type pairs mode 1002 with the column removed from
                        // layout.
                        mView.showPointsCount(gameDataPoints.type == 1 ? View.VISIBLE : View.GONE);
                        // 设置积分榜
                        adapter.setData(gameDataPoints.score);
                        // A null or empty score list still reaches the adapter first, then the
                        // view's showPointsLoading is called.
                        if(gameDataPoints.score==null || gameDataPoints.score.size()<=0){
                            mView.showPointsLoading();
                        }
                        if (gameDataPoints.seasons != null) {
                            SeasonCache.getInstance().saveSeasons(competitionId, seasonId, gameDataPoints.seasons);
                            SeasonList list = new SeasonList();
                            // count carries the season id the seasons were requested with.
                            list.count = seasonId;
                            list.seasons = gameDataPoints.seasons;
                            EventBus.getDefault().post(list);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the view is disabled and shown empty; adapter rows from an
                        // earlier load are not cleared.
                        mView.setPointsEnabled(false);
                        mView.showPointsEmpty();
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(CountTriple triple) {
        // stageId is kept from every event of this league, so a later refresh uses it even when
        // this event does not reload. Reloads need second 0 and the current season.
        if (triple.third == seasonId) stageId = triple.first;
        if (triple.second == 0 && triple.third == seasonId) {
            loadData();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void attachView(PointsView view) {
        super.attachView(view);
        mView.setPointsAdapter(adapter);
        EventBus.getDefault().register(this);
    }
    public void refresh() {
        loadData();
    }
    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }
}
