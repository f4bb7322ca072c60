// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the kernel only tests views against it and flings them; this app's views are AndroidX ones, so none is one of these.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
