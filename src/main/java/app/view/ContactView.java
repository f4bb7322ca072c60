/*
 * Three String outputs for a contact screen: an error, a message and a name.
 */
package app.view;

import com.renleria.base.base.BaseView;

public interface ContactView extends BaseView {
    void showContactError(String str);

    void showContactMessage(String str);

    void showContactName(String str);
}
