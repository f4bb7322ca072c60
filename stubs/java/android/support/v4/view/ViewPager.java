// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the kernel only tests views against it; this app's pagers are AndroidX ones, so none is one of these.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
