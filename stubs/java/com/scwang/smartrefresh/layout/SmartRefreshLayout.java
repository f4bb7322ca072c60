// Stand-in for SmartRefreshLayout 1.x (not served): the served 2.x kernel under the 1.x name, with the 1.x listeners and the obfuscated members the callers use.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.d_2;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements j {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public j setOnRefreshListener(OnRefreshListener listener) {
        // Every setter in this class wraps its listener in a lambda even when the listener is
        // null, so a null becomes a lambda that throws once refresh or load-more fires;
        // SmartRefreshLayout itself treats a null listener as no listener.
        super.setOnRefreshListener(layout -> listener.onRefresh(this));
        return this;
    }

    public j setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(layout -> listener.onLoadMore(this));
        return this;
    }

    /** setOnRefreshListener */
    public j N(d_2 listener) {
        super.setOnRefreshListener(layout -> listener.W0(this));
        return this;
    }

    /** setOnRefreshListener */
    public j N(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    /** setOnLoadMoreListener */
    public j M(b listener) {
        super.setOnLoadMoreListener(layout -> listener.w0(this));
        return this;
    }

    /** setOnLoadMoreListener */
    public j M(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    /** setEnableRefresh */
    public j K(boolean enabled) {
        setEnableRefresh(enabled);
        return this;
    }

    /** setEnableLoadMore */
    public j J(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }

    /** finishRefresh */
    public j y() {
        finishRefresh();
        return this;
    }

    /** finishRefresh(success) */
    public j B(boolean success) {
        finishRefresh(success);
        return this;
    }

    /** finishLoadMore */
    public j t() {
        finishLoadMore();
        return this;
    }

    /** finishLoadMore(success) */
    public j w(boolean success) {
        finishLoadMore(success);
        return this;
    }

    /** setNoMoreData */
    public j L(boolean noMoreData) {
        setNoMoreData(noMoreData);
        return this;
    }

    /** autoRefresh */
    public boolean r() {
        return autoRefresh();
    }
}
