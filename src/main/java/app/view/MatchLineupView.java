/*
 * Lineup screen contract: show a LineUpBean, install injury and substitute adapters for both
 * sides, and switch empty, network error and refresh states.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.MatchInjuryAdapter;
import com.seldanex.kangeqiu.adapter.MatchSubstituteAdapter;
import com.seldanex.kangeqiu.bean.LineUpBean;

public interface MatchLineupView extends BaseView {
    void hideEmpty();

    void showNetworkError();

    /**
     * Home goes first and away second; both have the same type, so a swap compiles.
     */
    void setInjuryAdapters(MatchInjuryAdapter home, MatchInjuryAdapter away);

    void setSubstituteAdapters(MatchSubstituteAdapter home, MatchSubstituteAdapter away);

    void showEmpty();

    void showLineUp(LineUpBean lineUpBean);

    void showRefreshing();

    void stopRefreshing();
}
