// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener under the obfuscated names its callers use (b.b, w0 = onLoadMore).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface b {
    void w0(j refreshLayout);
}
