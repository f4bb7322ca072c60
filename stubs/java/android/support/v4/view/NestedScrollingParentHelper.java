// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the AndroidX helper under the support name.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
