/*
 * Loads a basketball points ranking for one league and season and fills whichever adapter suits
 * the league. leagueType picks both the adapter in bindAdapter and the request in loadData, with
 * one branch each for 57, 58 and any other value. bindAdapter has to run after setLeagueType and
 * before any load, since loadData reads the adapter and the 58 branch casts it to
 * CbaPointsRankAdapter. Every reply that carries seasons caches them and posts a SeasonList for
 * the season chooser. A CountTriple for this league sets seasonId, and one with category 0 also
 * reloads.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.BasketballDataPointsAdapter;
import com.seldanex.kangeqiu.adapter.CbaPointsRankAdapter;
import com.seldanex.kangeqiu.adapter.NbaPointsRankAdapter;
import com.seldanex.kangeqiu.bean.BasketballCbaBean;
import com.seldanex.kangeqiu.bean.BasketballNbaBean;
import com.seldanex.kangeqiu.bean.DataSeasonBean;
import com.seldanex.kangeqiu.bean.GameBasketballDataPoints;
import com.seldanex.kangeqiu.bean.GameBasketballDataPointsBean;
import com.seldanex.kangeqiu.bean.MySection;
import com.seldanex.kangeqiu.bean.NbaPointsRankDetailBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.SeasonCache;
import com.seldanex.kangeqiu.widget.RecyclerViewEmptySupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ph.freelive.R;

import app.model.CountTriple;
import app.model.SeasonList;
import app.view.ListLoadView;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsRankPresenter extends BaseRxPresenter<ListLoadView> {

    private int leagueType;
    private int seasonId;
    /**
     * eventId defaults to 0 and is sent as the first argument of every ranking request.
     */
    private int eventId = 0;

    private Context         context;
    private ApiService      apiService;
    /**
     * Declared as the raw base type because bindAdapter installs one of three adapter classes.
     */
    private BaseQuickAdapter adapter;
    /**
     * Shared with the NBA adapter, which receives this same list in bindAdapter; the NBA branch
     * edits it in place instead of handing over a new list.
     */
    private List<MySection> sections = new ArrayList<>();

    public PointsRankPresenter(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
    }

    private void loadData() {
        // The loading view shows only while the adapter is empty, so a refresh keeps the current
        // rows on screen.
        if (adapter.getItemCount() <= 0) mView.showListLoading();

        // Raw types let each branch pick a differently typed request and subscriber, and the pair
        // is subscribed once at the end.
        Flowable observable;
        HttpSubscriber subscriber;
        // 57：NBA 排名，58：CBA 排名，其余为通用篮球排名
        if (leagueType == 57) {
            observable = apiService.getNbaRank(eventId, leagueType, seasonId)
                    .compose(HttpClient.rxSchedulerHelper())
                    .compose(HttpClient.handleResult());

            subscriber = new HttpSubscriber<BasketballNbaBean>() {
                @Override
                public void onNext(BasketballNbaBean basketballNbaBean) {
                    mView.setListEnabled(true);
                    // Sections are cleared before refilling, so a reply without a rank leaves an
                    // empty list and shows the empty view.
                    sections.clear();
                    if (basketballNbaBean.getRank() != null) {
                        // Each conference adds a header section with its name, then one item
                        // section per team, east before west; for example 15 and 15 teams give 32
                        // sections.
                        sections.add(new MySection(true, basketballNbaBean.getRank().getEast().getName()));
                        for (NbaPointsRankDetailBean entity : basketballNbaBean.getRank().getEast().getLists()) {
                            sections.add(new MySection(false, entity));
                        }
                        sections.add(new MySection(true, basketballNbaBean.getRank().getWest().getName()));
                        for (NbaPointsRankDetailBean entity : basketballNbaBean.getRank().getWest().getLists()) {
                            sections.add(new MySection(false, entity));
                        }
                    }
                    // notifyDataSetChanged is needed because the adapter reads the sections list
                    // directly rather than a list handed to it here.
                    adapter.notifyDataSetChanged();
                    if (basketballNbaBean.getRank() == null)
                        mView.showListEmpty();
                    if (basketballNbaBean.getSeasons() != null) {
                        // 更新赛季缓存
                        SeasonCache.getInstance().saveSeasons(eventId, leagueType, basketballNbaBean.getSeasons());
                        // 更新界面数据
                        SeasonList seasonList = new SeasonList();
                        seasonList.count = leagueType;
                        seasonList.seasons = basketballNbaBean.getSeasons();
                        EventBus.getDefault().post(seasonList);
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    // On failure the list is disabled and the empty view shown; the sections or
                    // rows from the last success stay in the adapter.
                    mView.setListEnabled(false);
                    mView.showListEmpty();
                }
            };
        } else if (leagueType == 58) {
            observable = apiService.getCbaRank(eventId, leagueType, seasonId)
                    .compose(HttpClient.rxSchedulerHelper())
                    .compose(HttpClient.handleResult());

            subscriber = new HttpSubscriber<BasketballCbaBean>() {
                @Override
                public void onNext(BasketballCbaBean basketballCbaBean) {
                    mView.setListEnabled(true);
                    if (basketballCbaBean.getSeasons() != null) {
                        // The first season with selected equal to 1 sets the adapter version to
                        // that season's id; if none is selected the version stays as it was.
                        for (DataSeasonBean season : basketballCbaBean.getSeasons()) {
                            if (season.selected == 1) {
                                ((CbaPointsRankAdapter) adapter).setVersion(season.id);
                                break;
                            }
                        }
                    }
                    // setNewInstance replaces the rows, and a null or empty rank also shows the
                    // empty view.
                    adapter.setNewInstance(basketballCbaBean.getRank());
                    if (basketballCbaBean.getRank() == null || basketballCbaBean.getRank().size() <= 0)
                        mView.showListEmpty();
                    if (basketballCbaBean.getSeasons() != null) {
                        // 更新赛季缓存
                        SeasonCache.getInstance().saveSeasons(eventId, leagueType, basketballCbaBean.getSeasons());
                        // 更新界面数据
                        SeasonList seasonList = new SeasonList();
                        seasonList.count = leagueType;
                        seasonList.seasons = basketballCbaBean.getSeasons();
                        EventBus.getDefault().post(seasonList);
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    mView.setListEnabled(false);
                    mView.showListEmpty();
                }
            };
        } else {
            observable = apiService.getBasketballRank(eventId, leagueType, seasonId)
                    .compose(HttpClient.rxSchedulerHelper())
                    .compose(HttpClient.handleResult());

            subscriber = new HttpSubscriber<GameBasketballDataPoints>() {
                @Override
                public void onNext(GameBasketballDataPoints gameBasketballDataPoints) {
                    mView.setListEnabled(true);
                    adapter.setNewInstance(gameBasketballDataPoints.rank);
                    List<GameBasketballDataPointsBean> basketballDataPoints = gameBasketballDataPoints.rank;
                    if (basketballDataPoints == null || basketballDataPoints.size() <= 0)
                        mView.showListEmpty();
                    if (gameBasketballDataPoints.seasons != null) {
                        // 更新赛季缓存
                        SeasonCache.getInstance().saveSeasons(eventId, leagueType, gameBasketballDataPoints.seasons);
                        // 更新界面数据
                        SeasonList seasonList = new SeasonList();
                        seasonList.count = leagueType;
                        seasonList.seasons = gameBasketballDataPoints.seasons;
                        EventBus.getDefault().post(seasonList);
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    mView.setListEnabled(false);
                    mView.showListEmpty();
                }
            };
        }
        // With raw types, subscribeWith returns the subscriber typed only as a Subscriber, so the
        // cast restores the Disposable that addSubscribe takes.
        addSubscribe((Disposable) observable.subscribeWith(subscriber));
    }

    @Override
    public void attachView(ListLoadView view) {
        super.attachView(view);
        // No adapter is handed to the view here; bindAdapter sets it on the RecyclerView directly.
        EventBus.getDefault().register(this);
    }

    public void reload() {
        loadData();
    }

    public void bindAdapter(RecyclerViewEmptySupport recyclerView) {
        // The NBA adapter gets the content and title row layouts and the shared sections list, so
        // loadData must fill sections rather than replace the adapter's data.
        if (leagueType == 57)
            adapter = new NbaPointsRankAdapter(R.layout.item_basketball_nba_point_rank_content, R.layout.item_basketball_nba_point_rank_title, sections);
        else if (leagueType == 58)
            adapter = new CbaPointsRankAdapter();
        else
            adapter = new BasketballDataPointsAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setLeagueType(int leagueType) {
        this.leagueType = leagueType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(CountTriple seasonEventBean) {
        // Season events are matched on leagueType, not eventId: the third value must equal this
        // league's type for seasonId to change, and category 0 then reloads.
        if (seasonEventBean.third == leagueType) seasonId = seasonEventBean.first;
        if (seasonEventBean.second == 0 &&
                seasonEventBean.third == leagueType) {
            loadData();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops the bus from calling dataSeasonChange after destroy.
        EventBus.getDefault().unregister(this);
    }
}
