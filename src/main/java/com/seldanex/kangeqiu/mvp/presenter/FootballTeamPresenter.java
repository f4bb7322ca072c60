/*
 * Loads a football team ranking for one event into a list adapter and reloads it when the sort
 * field or the season changes. Requests carry sportType, eventId, seasonId, sortId and a fixed 0.
 * Each reply fills the sort tabs once, replaces the rows, caches and posts the season list for the
 * season chooser, then updates the empty state. A CountTriple for this event always updates
 * seasonId but reloads only when its category is 2.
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
import app.view.SortListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootballTeamPresenter extends BaseRxPresenter<SortListView> {

    private int sportType;
    private int eventId;
    /**
     * seasonId and sortId start at 0 and are sent as 0 until a season event or a sort choice sets
     * them.
     */
    private int seasonId;
    private int sortId;

    private List<DataSortBean> sortFields;
    private List<DataFootballTeamContentBean> teams;

    private ApiService                             apiService;
    private GameDataFootballTeamContentAdapter     adapter;

    public FootballTeamPresenter(Context context, ApiService apiService) {
        this.apiService = apiService;
        adapter = new GameDataFootballTeamContentAdapter(context);
    }

    /**
     * List visibility follows whether teams arrived and the checked state follows whether sort
     * fields exist; both are recomputed after each successful reply.
     */
    private void refreshEmptyState() {
        // 检查团队内容空态
        if (teams == null || teams.size() == 0)
            mView.setSortListVisible(false);
        else
            mView.setSortListVisible(true);

        if (sortFields == null || sortFields.size() == 0)
            mView.setSortListChecked(false);
        else
            mView.setSortListChecked(true);
    }

    private void loadTeams() {
        mView.hideSortListLoading();
        // Unlike the player list's positionId, the last argument here is always 0.
        addSubscribe(apiService.getFootballTeams(sportType, eventId, seasonId, sortId, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<DataFootballTeam>() {
                    @Override
                    public void onNext(DataFootballTeam dataFootballTeam) {
                        mView.setSortListEnabled(true);
                        // Only a reply while sortFields is still null sets them; a reply whose
                        // sort_field is null leaves them null, so the next reply is checked again.
                        if (sortFields == null) {
                            sortFields = dataFootballTeam.sort_field;
                            mView.showSortListItems(sortFields);
                        }
                        teams = dataFootballTeam.list;
                        // The sport type is pushed to the adapter on every reply, just before the
                        // new rows, so the rows render with the current sportType.
                        adapter.setSportType(sportType);
                        adapter.setItems(teams);
                        if (dataFootballTeam.seasons != null) {
                            // 更新赛季缓存
                            SeasonCache.getInstance().saveSeasons(sportType, eventId, dataFootballTeam.seasons);
                            // 更新界面数据
                            SeasonList seasonList = new SeasonList();
                            // count carries the event id, which the date chooser compares with its
                            // own eventId before showing these seasons.
                            seasonList.count = eventId;
                            seasonList.seasons = dataFootballTeam.seasons;
                            EventBus.getDefault().post(seasonList);
                        }
                        refreshEmptyState();
                    }

                    @Override
                    public void onError(ApiException exception) {
                            // A failed request disables the list and shows the empty view; teams
                            // and sortFields keep their previous values.
                            mView.setSortListEnabled(false);
                            mView.showSortListEmpty();
                    }
                }));
    }

    public void reload() {
        loadTeams();
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(CountTriple seasonEventBean) {
        // Every page of this league takes the season, so the shared title and its next load
        // agree; another league's events leave it alone.
        if (seasonEventBean.third == eventId) seasonId = seasonEventBean.first;
        // Category 2 marks a selection for the team list; for other categories only seasonId
        // changes.
        if (seasonEventBean.second == 2 &&
            seasonEventBean.third == eventId) {
            loadTeams();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void attachView(SortListView view) {
        super.attachView(view);
        mView.setSortListAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    /**
     * Nothing happens when sort fields have not loaded, when the position is at or past their end,
     * or when the chosen field is already the current sortId.
     */
    public void selectSort(int position) {
        // 未变更的，不刷新
        if (sortFields != null &&
                position < sortFields.size() &&
                sortId != sortFields.get(position).id) {
            sortId = sortFields.get(position).id;
            mView.setSortListTitle(sortFields.get(position).name);
            loadTeams();
        }
    }

}
