// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the AndroidX interface under the support name.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
