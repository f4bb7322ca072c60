/*
 * Score screen contract taking a MatchScore and BasketballStatistics separately, with empty show
 * and hide calls and a refresh start and stop pair.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.bean.MatchScore;

public interface MatchScoreView extends BaseView {
    void showMatchScore(MatchScore matchScore);

    void showEmpty();

    void hideEmpty();

    void showRefreshing();

    void showBasketballStatistics(BasketballStatistics basketballStatistics);

    void stopRefreshing();
}
