/*
 * Two calls: one passes a Share, the other a Match.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.Share;

public interface MatchShareView extends BaseView {
    void showShare(Share share);

    void showShareMatch(Match match);
}
