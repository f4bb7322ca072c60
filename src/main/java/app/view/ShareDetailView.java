/*
 * Share detail contract: install a ShareDetailAdapter, set checked and enabled, show empty or a
 * message, and pass exchange items as ShareActivityExchangeBean rows or a ShareMyDataBean. Unlike
 * ShareActivityView, it has no loading calls.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.adapter.ShareDetailAdapter;
import com.seldanex.kangeqiu.bean.ShareActivityExchangeBean;
import com.seldanex.kangeqiu.bean.ShareMyDataBean;

import java.util.List;

public interface ShareDetailView extends BaseView {
    void setShareDetailAdapter(ShareDetailAdapter shareDetailAdapter);

    void setShareDetailChecked(boolean isChecked);

    void setShareDetailEnabled(boolean isEnabled);

    void showShareDetailEmpty();

    void showShareDetailMessage(String message);

    void showShareExchangeItems(List<ShareActivityExchangeBean> list);

    void showShareMyData(ShareMyDataBean shareMyDataBean);
}
