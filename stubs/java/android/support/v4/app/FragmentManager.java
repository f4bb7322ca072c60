// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the member the kernel calls on a support-library activity's fragment manager.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public abstract List<?> getFragments();
}
