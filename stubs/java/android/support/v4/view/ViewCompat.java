// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the member the kernel calls, handed to AndroidX.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
