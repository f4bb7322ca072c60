/*
 * Member screen contract taking a list of Ad, a MemberDetail, and separate error and message
 * strings.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.MemberDetail;

import java.util.List;

public interface MemberView extends BaseView {
    void showAds(List<Ad> list);

    void showMemberDetail(MemberDetail memberDetail);

    void showMemberError(String content);

    void showMemberMessage(String content);
}
