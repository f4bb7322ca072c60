/*
 * Loads a football competition's team table for a sort view, lets the user re-sort it, and reloads
 * when a stage event arrives for the current season. Callers set the competition, season and group
 * ids, then call refresh. attachView wires the adapter and registers on the default EventBus, and
 * destroy unregisters. Each response fills the adapter, keeps the first sort field list it
 * receives, caches any season list in SeasonCache and reposts it on the bus. It then updates the
 * sort view's visible and checked state.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.GameDataFootballTeamContentAdapter;
import com.seldanex.kangeqiu.bean.DataFootballTeam;
import com.seldanex.kangeqiu.bean.DataFootballTeamContentBean;
import com.seldanex.kangeqiu.bean.DataSortBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.SeasonCache;

import app.model.CountTriple;
import app.model.SeasonList;
import app.view.SortView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDataFootballTeamPresenter extends BaseRxPresenter<SortView> {
    private GameDataFootballTeamContentAdapter adapter;
    private ApiService api;
    private int competitionId;  //比赛ID
    private int seasonId; // 赛季ID
    /**
     * Set only from dataSeasonChange events; stays 0 until one matches the current season.
     */
    private int stageId;
    private int groupId, sortId;    //分组ID, 排序编号
    /**
     * Filled from the first successful response and reused afterwards, so later responses never
     * replace the sort ids.
     */
    private List<DataSortBean> sortFields;      //排序的数据
    private List<DataFootballTeamContentBean> teamList;

    public GameDataFootballTeamPresenter(Context context, ApiService api) {
        this.api = api;
        this.adapter = new GameDataFootballTeamContentAdapter(context);
    }

    /**
     * Visibility follows whether teams came back, and the checked flag follows whether sort fields
     * exist; both are recomputed after each successful load.
     */
    private void updateEmptyState(){
        if(teamList == null || teamList.size()==0){
            mView.setSortViewVisible(false);
        }else{
            mView.setSortViewVisible(true);
        }
        if(sortFields==null|| sortFields.size()==0){
            mView.setSortViewChecked(false);
        }else{
            mView.setSortViewChecked(true);
        }
    }

    private void loadTeams() {
        mView.hideSortViewLoading();
        // Sends all five ids as they stand; sortId is 0 until selectSort picks a field.
        addSubscribe(api.getFootballTeams(competitionId, seasonId, stageId, sortId, groupId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<DataFootballTeam>() {
                    @Override
                    public void onNext(DataFootballTeam dataFootballTeam) {
                        mView.setSortViewEnabled(true);
                        // 设置排序目录
                        if (sortFields == null) {
                            sortFields = dataFootballTeam.sort_field;
                            mView.showSortViewItems(sortFields);
                        }
                        // 设置数据
                        teamList = dataFootballTeam.list;

                        // Response type 1 switches the adapter to its detail layout; any other
                        // type turns it off.
                        adapter.setShowDetail(dataFootballTeam.type == 1);
                        adapter.setItems(teamList);
                        // 缓存赛季
                        if (dataFootballTeam.seasons != null) {
                            SeasonCache.getInstance().saveSeasons(competitionId, seasonId, dataFootballTeam.seasons);
                            SeasonList list = new SeasonList();
                            // count carries the season id the seasons were fetched for, so
                            // listeners can tell which season the list belongs to.
                            list.count = seasonId;
                            list.seasons = dataFootballTeam.seasons;
                            EventBus.getDefault().post(list);
                        }
                        updateEmptyState();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the sort view is disabled and shown empty; teams and sort
                        // fields from an earlier load stay in place.
                        mView.setSortViewEnabled(false);
                        mView.showSortViewEmpty();
                    }
                }));
    }

    public void refresh() {
        loadTeams();
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(CountTriple triple) {
        if (triple.third == seasonId) stageId = triple.first;
        // second 2 selects this presenter's reload; GameDataPointsPresenter reloads on 0. stageId
        // is updated either way within the same league.
        if (triple.second == 2 && triple.third == seasonId) {
            loadTeams();
        }
    }
    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void attachView(SortView view) {
        super.attachView(view);
        mView.setSortViewAdapter(adapter);
        EventBus.getDefault().register(this);
    }
    public void selectSort(int position) {
        // Example: with sort ids [1, 3] and sortId 0, selectSort(1) sets sortId to 3, shows that
        // field's name and reloads; calling selectSort(1) again returns here, as does any call
        // before the first response.
        if (sortFields == null || position >= sortFields.size() || sortId == sortFields.get(position).id) {
            return;
        }
        sortId = sortFields.get(position).id;;
        mView.setSortViewTitle(sortFields.get(position).name);
        loadTeams();
    }
}
