/*
 * Match detail contract that receives a MatchScore and, each through its own call, separate lists
 * of events, situations and statistics. Loading has show and hide calls, and
 * stopMatchDetailRefresh ends a refresh state apart from loading.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.MatchEvents;
import com.seldanex.kangeqiu.bean.MatchScore;
import com.seldanex.kangeqiu.bean.MatchSituation;
import com.seldanex.kangeqiu.bean.MatchStatistics;

import java.util.List;

public interface MatchDetailView extends BaseView {
    void hideMatchDetailLoading();

    void showDetailScore(MatchScore matchScore);

    void showMatchDetailEmpty();

    void showMatchDetailLoading();

    void showMatchEvents(List<MatchEvents> list);

    void showMatchSituations(List<MatchSituation> list);

    void showMatchStatistics(List<MatchStatistics> list);

    void stopMatchDetailRefresh();
}
