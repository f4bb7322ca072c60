/*
 * Member detail contract: show a MemberDetail or a message, show empty, and show or hide loading.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.MemberDetail;

public interface MemberDetailView extends BaseView {
    void hideMemberDetailLoading();

    void showMemberDetailEmpty();

    void showMemberDetailLoading();

    void showMemberDetailMessage(String message);

    void showMemberInfo(MemberDetail memberDetail);
}
