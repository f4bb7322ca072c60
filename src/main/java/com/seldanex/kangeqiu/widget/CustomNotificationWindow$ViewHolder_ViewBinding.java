/*
 * Binds the notification holder's close icon, content text and time text to their views by id,
 * failing if any view is absent, and clears those fields again on unbind.
 */
package com.seldanex.kangeqiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ph.freelive.R;

public class CustomNotificationWindow$ViewHolder_ViewBinding implements Unbinder {
    private CustomNotificationWindow.ViewHolder target;

    public CustomNotificationWindow$ViewHolder_ViewBinding(CustomNotificationWindow.ViewHolder target, View source) {
        this.target = target;

        target.close = Utils.findRequiredViewAsType(source, R.id.iv_notification_close, "field 'close'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_notification_content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_notification_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomNotificationWindow.ViewHolder target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.content = null;
        target.time = null;
    }
}
