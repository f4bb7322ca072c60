/*
 * Loads a football player ranking for one event into a list adapter and reloads it when the sort
 * field or the season changes. Each load sends sportType, eventId, seasonId, sortId and
 * positionId. A reply fills the sort tabs once, replaces the rows, caches any season list and
 * posts it as a SeasonList for the season chooser, then updates the empty state. A CountTriple
 * from the chooser sets seasonId for this event and triggers a reload only when its category is 1.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.GameDataFootballPlayerContentAdapter;
import com.seldanex.kangeqiu.bean.DataFootballPlayer;
import com.seldanex.kangeqiu.bean.DataFootballPlayerContentBean;
import com.seldanex.kangeqiu.bean.DataSortBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.SeasonCache;

import app.model.CountTriple;
import app.model.SeasonList;
import app.view.DataListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootballPlayerPresenter extends BaseRxPresenter<DataListView> {

    private int sportType;
    private int eventId;
    /**
     * seasonId and sortId start at 0 and are sent as 0 until a season event or a sort choice sets
     * them.
     */
    private int seasonId;
    private int sortId;

    private int positionId;
    private List<DataSortBean> sortFields;
    private List<DataFootballPlayerContentBean> players;


    private ApiService                                apiService;
    private GameDataFootballPlayerContentAdapter adapter;

    public FootballPlayerPresenter(Context context, ApiService apiService) {
        this.apiService = apiService;
        adapter = new GameDataFootballPlayerContentAdapter(context);
    }

    /**
     * The two flags are derived separately: whether rows arrived decides data visibility, and
     * whether sort fields exist decides the checked state.
     */
    private void refreshEmptyState() {
        // 检查内容空态
        if (players == null || players.size() == 0)
            mView.setDataVisible(false);
        else
            mView.setDataVisible(true);

        if (sortFields == null || sortFields.size() == 0)
            mView.setDataChecked(false);
        else
            mView.setDataChecked(true);
    }

    private void loadPlayers() {
        // The loading indicator is hidden before the request; a failed reply disables the list and
        // shows the empty view instead.
        mView.hideDataLoading();
        addSubscribe(apiService.getFootballPlayers(sportType, eventId, seasonId, sortId, positionId)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<DataFootballPlayer>() {
                    @Override
                    public void onNext(DataFootballPlayer dataFootballPlayer) {
                        mView.setDataEnabled(true);
                        // Sort fields are taken only from the first reply that brings them, so
                        // later reloads for another sort or season keep the same tabs and titles.
                        if (sortFields == null) {
                            sortFields = dataFootballPlayer.sort_field;
                            mView.showDataItems(sortFields);
                        }
                        players = dataFootballPlayer.list;
                        adapter.setItems(players);
                        if (dataFootballPlayer.seasons != null) {
                            // 更新赛季缓存
                            SeasonCache.getInstance().saveSeasons(sportType, eventId, dataFootballPlayer.seasons);
                            // 更新界面数据
                            SeasonList seasonList = new SeasonList();
                            // count carries the event id, which the date chooser compares with its
                            // own eventId before showing these seasons.
                            seasonList.count = eventId;
                            seasonList.seasons = dataFootballPlayer.seasons;
                            EventBus.getDefault().post(seasonList);
                        }
                        refreshEmptyState();
                    }

                    @Override
                    public void onError(ApiException exception) {
                            mView.setDataEnabled(false);
                            mView.showDataEmpty();
                    }
                }));
    }

    public void reload() {
        loadPlayers();
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
        // The adapter needs the sport type as well, so it is forwarded as soon as it is set.
        adapter.setSportType(sportType);
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(CountTriple seasonEventBean) {
        // Every page of this league takes the season, so the shared title and its next load
        // agree; another league's events leave it alone.
        if (seasonEventBean.third == this.eventId) this.seasonId = seasonEventBean.first;
        // Category 1 marks a selection for the player list; for other categories the season is
        // stored, and the next load happens on reload or a sort change.
        if (seasonEventBean.second == 1 &&
            seasonEventBean.third == this.eventId) {
            loadPlayers();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void attachView(DataListView view) {
        super.attachView(view);
        // Registering only after the view is attached keeps event handlers from calling a null
        // mView; destroy unregisters again.
        mView.setDataAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    /**
     * Example: with sort ids [5, 7] and sortId 5, position 1 switches to 7, retitles and reloads,
     * while position 0 or a position of 2 or more does nothing.
     */
    public void selectSort(int position) {
        // 未变更的，不刷新
        if (sortFields != null &&
            position < sortFields.size() &&
            sortId != sortFields.get(position).id) {
            sortId = sortFields.get(position).id;
            mView.setDataTitle(sortFields.get(position).name);
            loadPlayers();
        }
    }
}
