/*
 * Upgrade contract: show an Upgrade with an isMust flag, show a dialog, or show a message.
 */
package app.view;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.Upgrade;

public interface UpgradeView extends BaseView {
    void showUpgrade(Upgrade upgrade, boolean isMust);

    void showUpgradeDialog();

    void showUpgradeMessage(String message);
}
