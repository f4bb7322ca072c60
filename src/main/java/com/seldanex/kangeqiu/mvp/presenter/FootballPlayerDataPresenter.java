/*
 * Loads a ranked football player list for one season and team into an adapter that this presenter
 * owns, and picks up sort options and the season list from the same response. attachView hands the
 * adapter to the view and registers this presenter on the default EventBus; destroy unregisters
 * it. setSeasonId and setTeamId feed every request. CountTriple events set currentSeason and can
 * start a reload, and selectSort changes sortId and reloads. Each response that carries seasons
 * caches them and posts them as a SeasonList event.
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
import app.view.DataSortView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootballPlayerDataPresenter extends BaseRxPresenter<DataSortView> {

    private ApiService api;
    private int seasonId;
    private int teamId;
    private int currentSeason;
    /**
     * Created once in the constructor and given to the view on every attachView, so reloads only
     * swap its items.
     */
    private GameDataFootballPlayerContentAdapter playerAdapter;
    /**
     * Filled only by the first successful response, so later reloads never replace the sort menu.
     */
    private List<DataSortBean> sortFields;
    /**
     * Stays 0 until selectSort picks a field, so loads before that send sort id 0.
     */
    private int sortId;
    /**
     * Replaced whole by each response; new pages are not appended.
     */
    private List<DataFootballPlayerContentBean> players;

    public FootballPlayerDataPresenter(Context mContext, ApiService mApi) {
        api = mApi;
        playerAdapter = new GameDataFootballPlayerContentAdapter(mContext);
    }

    /**
     * A null list counts as empty. Sort visibility follows whether any players came back, and the
     * checked state follows whether any sort fields exist.
     */
    private void updateEmptyState() {
        if (players == null || players.size() == 0) {
            mView.setSortVisible(false);
        } else {
            mView.setSortVisible(true);
        }
        if (sortFields == null || sortFields.size() == 0) {
            mView.setSortChecked(false);
        } else {
            mView.setSortChecked(true);
        }
    }

    /**
     * The request sends seasonId, teamId, currentSeason and sortId, with 0 as the fixed last
     * argument. currentSeason is 0 until a matching CountTriple event arrives.
     */
    private void loadPlayers() {
        mView.hideSortLoading();
        addSubscribe(api.getFootballPlayers(seasonId, teamId, currentSeason, sortId, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<DataFootballPlayer>() {
                    @Override
                    public void onNext(DataFootballPlayer dataFootballPlayer) {
                        mView.setSortEnabled(true);
                        // The null check keeps the sort menu from the first response, so an index
                        // chosen in selectSort still points at the same field after a reload.
                        if (sortFields == null) {
                          sortFields = dataFootballPlayer.sort_field;
                          mView.showSortItems(sortFields);
                        }
                        players = dataFootballPlayer.list;
                        playerAdapter.setItems(players);
                        if (dataFootballPlayer.seasons != null) {
                            // Cached under both seasonId and teamId, so another team in the same
                            // season gets its own entry.
                            SeasonCache.getInstance().saveSeasons(seasonId, teamId, dataFootballPlayer.seasons);
                            SeasonList seasonList = new SeasonList();
                            // Subscribers find the team id in the count field of the posted
                            // SeasonList.
                            seasonList.count = teamId;
                            seasonList.seasons = dataFootballPlayer.seasons;
                            EventBus.getDefault().post(seasonList);
                        }
                        updateEmptyState();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The old players list and adapter items stay as they were; only the sort
                        // control is disabled and the empty state shown.
                        mView.setSortEnabled(false);
                        mView.showSortEmpty();
                    }
                }));
    }

    public void reload() {
        loadPlayers();
    }

    @Override
    public void attachView(DataSortView view) {
        super.attachView(view);
        // The adapter is attached before EventBus registration, so an event that triggers a load
        // already has a bound adapter.
        mView.setSortAdapter(playerAdapter);
        EventBus.getDefault().register(this);
    }

    public void setSeasonId(int s) {
        seasonId = s;
        // The season id is also passed to the adapter's setSportType.
        playerAdapter.setSportType(seasonId);
    }

    public void setTeamId(int t) {
        teamId = t;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(CountTriple seasonEvent) {
        // currentSeason is taken from every event of this league, even one that reloads another
        // page, so the next load uses it.
        if (seasonEvent.third == teamId) currentSeason = seasonEvent.first;
        // For example, an event (5, 1, teamId) sets currentSeason to 5 and reloads, while (5, 0,
        // teamId) only sets currentSeason to 5. An event for another team changes nothing.
        if (seasonEvent.second == 1 && seasonEvent.third == teamId) {
            loadPlayers();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    public void selectSort(int index) {
        // Does nothing before the first response fills sortFields, for an index past the end, or
        // when the chosen field's id equals the current sortId, so repeated taps on one field
        // cause no reload.
        if (sortFields != null && index < sortFields.size() && sortId != sortFields.get(index).id) {
            sortId = sortFields.get(index).id;
            mView.setSortTitle(sortFields.get(index).name);
            loadPlayers();
        }
    }

}
