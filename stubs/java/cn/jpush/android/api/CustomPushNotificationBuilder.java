// Stand-in for JPush's notification builder (not served): holds the layout and view ids a push notification is drawn with.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {
    public final Context context;
    public final int layoutId;
    public final int iconViewId;
    public final int titleViewId;
    public final int textViewId;
    public final int timeViewId;
    public int statusBarDrawable;
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId, int timeViewId) {
        this.context = context;
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
        this.timeViewId = timeViewId;
    }
}
