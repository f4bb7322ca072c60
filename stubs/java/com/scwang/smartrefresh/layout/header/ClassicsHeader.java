// Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader (not served): the served 2.x header, with the 1.x static texts under the obfuscated names the callers set.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    /** pull-down, refreshing, loading, release, finish, failed and last-time texts */
    public static String u, v, w, x, y, z, A;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (u != null) mTextPulling = u;
        if (v != null) mTextRefreshing = v;
        if (w != null) mTextLoading = w;
        if (x != null) mTextRelease = x;
        if (y != null) mTextFinish = y;
        if (z != null) mTextFailed = z;
        if (A != null) setLastUpdateText(A);
        mTitleText.setText(isInEditMode() ? mTextRefreshing : mTextPulling);
    }
}
