/*
 * Shows a NotReceiverSms object, or a message string through showSmsMessage.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.NotReceiverSms;

public interface NotReceiverView extends BaseView {
    void showNotReceiverSms(NotReceiverSms notReceiverSms);

    void showSmsMessage(String str);
}
