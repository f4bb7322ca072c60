// Stand-in for the Android Support Library (not served), which the served SmartRefreshLayout 2.x AARs were built against: the member the headers call, handed to AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
