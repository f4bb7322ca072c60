/*
 * Match list contract: a list of MatchBean, an empty state, or loading.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.MatchBean;

import java.util.List;

public interface MatchListView extends BaseView {
    void showMatches(List<MatchBean> list);

    void showMatchEmpty();

    void showMatchLoading();
}
