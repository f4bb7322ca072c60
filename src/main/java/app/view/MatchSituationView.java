/*
 * Situation list contract: install a MatchSituationAdapter, show empty, show or hide loading, and
 * show refreshing, which has no stop call here.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.MatchSituationAdapter;

public interface MatchSituationView extends BaseView {
    void hideSituationLoading();

    void setSituationAdapter(MatchSituationAdapter matchSituationAdapter);

    void showSituationEmpty();

    void showSituationLoading();

    void showSituationRefreshing();
}
