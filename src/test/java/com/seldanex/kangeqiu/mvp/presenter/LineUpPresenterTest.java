/*
 * Gives LineUpPresenter a proxy ApiService that answers every request with an error BaseModel, and
 * a view that logs each call by name, then loads the lineup for match 77. The test checks that
 * exactly one getLineUp request is made for that match. It also checks the exact order of view
 * calls: adapters set, the empty state, the network error, then hide-empty and refreshing.
 * showLineUp never appears in that order.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import com.renleria.base.net.BaseModel;
import com.seldanex.kangeqiu.adapter.MatchInjuryAdapter;
import com.seldanex.kangeqiu.adapter.MatchSubstituteAdapter;
import com.seldanex.kangeqiu.bean.LineUpBean;
import com.seldanex.kangeqiu.net.ApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.view.MatchLineupView;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** An error answer to the lineup request: the screen is told, and no lineup is shown. */
@RunWith(RobolectricTestRunner.class)
public class LineUpPresenterTest {

    @After
    public void resetSchedulers() {
        // Restores the default RxJava schedulers after the trampoline IO hook.
        RxJavaPlugins.reset();
    }

    @Test
    public void errorAnswerShowsTheNetworkError() {
        // IO work runs on the calling thread, so the request is made and answered synchronously.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<String> requests = new ArrayList<>();
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    // The method name joined to the first argument logs the request for match 77
                    // as getLineUp77.
                    requests.add(method.getName() + args[0]);
                    BaseModel<Object> answer = new BaseModel<>();
                    // Code 500 with a message makes the answer an error; the message itself is not
                    // checked.
                    answer.code = 500;
                    answer.message = "no lineup yet";
                    return Flowable.just(answer);
                });
        List<String> calls = new ArrayList<>();
        LineUpPresenter presenter = new LineUpPresenter(RuntimeEnvironment.getApplication(), api);
        // The view is attached before the match id is set and the load starts, so every view call
        // the presenter makes is logged.
        presenter.attachView(new RecordingView(calls));
        presenter.setMatchId(77);

        // true tells the presenter the page is shown; together with trampoline IO and the idle
        // that follows, the request and its answer complete before the asserts.
        presenter.loadWhenShown(true);
        shadowOf(getMainLooper()).idle();

        assertEquals("[getLineUp77]", requests.toString());
        // The whole order is compared, so a view call added, dropped or moved changes this string.
        assertEquals("[adapters, showEmpty, showNetworkError, hideEmpty, showRefreshing]", calls.toString());
    }

    /**
     * Logs each call by name into the shared list; setInjuryAdapters logs nothing, so the single
     * "adapters" entry comes from the substitute adapters.
     */
    private static class RecordingView implements MatchLineupView {
        private final List<String> calls;

        RecordingView(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void hideEmpty() {
            calls.add("hideEmpty");
        }

        @Override
        public void showNetworkError() {
            calls.add("showNetworkError");
        }

        @Override
        public void setInjuryAdapters(MatchInjuryAdapter home, MatchInjuryAdapter away) {
        }

        @Override
        public void setSubstituteAdapters(MatchSubstituteAdapter home, MatchSubstituteAdapter away) {
            calls.add("adapters");
        }

        @Override
        public void showEmpty() {
            calls.add("showEmpty");
        }

        @Override
        public void showLineUp(LineUpBean lineUpBean) {
            calls.add("showLineUp");
        }

        @Override
        public void showRefreshing() {
            calls.add("showRefreshing");
        }

        @Override
        public void stopRefreshing() {
            calls.add("stopRefreshing");
        }
    }
}
