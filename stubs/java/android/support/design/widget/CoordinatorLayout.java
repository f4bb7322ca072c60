// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the kernel only tests parents against it; this app has no support-library coordinator, so none is one of these.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
