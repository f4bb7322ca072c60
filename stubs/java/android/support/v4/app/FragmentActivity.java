// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the kernel only tests the context against it; this app's activities are AndroidX ones, so none is one of these.
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {
    public abstract FragmentManager getSupportFragmentManager();
}
