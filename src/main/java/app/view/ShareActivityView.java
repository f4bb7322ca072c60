/*
 * Share activity contract: an int points value, separate Share calls for activity and exchange,
 * and a list of ShareActivityExchangeBean. It also has empty, error, loading and message states,
 * with show and hide calls for both error and loading.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Share;
import com.seldanex.kangeqiu.bean.ShareActivityExchangeBean;

import java.util.List;

public interface ShareActivityView extends BaseView {
    void hideExchangeError();

    void hideExchangeLoading();

    void setExchangePoints(int points);

    void showActivityShare(Share share);

    void showExchangeEmpty();

    void showExchangeError();

    void showExchangeItems(List<ShareActivityExchangeBean> list);

    void showExchangeLoading();

    void showExchangeMessage(String message);

    void showExchangeShare(Share share);
}
