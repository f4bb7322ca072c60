/*
 * Drives FootballTeamPresenter with a proxy ApiService that records the season argument of each
 * request, and with a view that ignores every call. It then posts season choices on the default
 * EventBus between reloads. A choice for another league leaves the next request at season 0. A
 * choice for this league with category 0 makes the following reload ask for that season.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renleria.base.net.BaseModel;
import com.seldanex.kangeqiu.net.ApiService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.model.CountTriple;
import app.view.SortListView;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** A season chosen in one league's picker reaches that league's pages only. */
@RunWith(RobolectricTestRunner.class)
public class FootballTeamPresenterTest {

    @After
    public void resetSchedulers() {
        // Puts the default schedulers back after the trampoline hook, so later tests run on real
        // IO threads.
        RxJavaPlugins.reset();
    }

    @Test
    public void anotherLeaguesSeasonLeavesThisLeaguesRequestsAlone() {
        // IO work runs on the calling thread, so each request is made inside reload itself.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Integer> seasons = new ArrayList<>();
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    // The test takes the third argument of the request that reload makes to be the
                    // season id.
                    seasons.add((Integer) args[2]);
                    BaseModel<Object> answer = new BaseModel<>();
                    // Every answer carries code 500; the test checks only which season was asked
                    // for.
                    answer.code = 500;
                    return Flowable.just(answer);
                });
        SortListView view = (SortListView) Proxy.newProxyInstance(SortListView.class.getClassLoader(),
                new Class<?>[]{SortListView.class}, (proxy, method, args) -> null);
        FootballTeamPresenter presenter = new FootballTeamPresenter(RuntimeEnvironment.getApplication(), api);
        presenter.setEventId(7);
        presenter.attachView(view);
        try {
            // Season 31 is chosen for league 8 while the presenter is set to league 7, so the
            // reload right after still asks for season 0.
            EventBus.getDefault().post(season(31, 2, 8));
            presenter.reload();
            // the points tab of this league: no reload, but the next one asks for that season
            EventBus.getDefault().post(season(42, 0, 7));
            presenter.reload();
            shadowOf(getMainLooper()).idle();
            // Two reloads make two requests: season 0 before this league's choice and season 42
            // after it.
            assertEquals("[0, 42]", seasons.toString());
        } finally {
            // destroy sits in finally, so it runs whether or not the assertion passes.
            presenter.destroy();
        }
    }

    /**
     * first carries the season id, second the category and third the league id, which the
     * presenter compares with its own league.
     */
    private static CountTriple season(int seasonId, int category, int league) {
        CountTriple event = new CountTriple();
        event.first = seasonId;
        event.second = category;
        event.third = league;
        return event;
    }
}
