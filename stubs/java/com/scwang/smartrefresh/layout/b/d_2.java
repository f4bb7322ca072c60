// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener under the obfuscated names its callers use (b.d_2, W0 = onRefresh).
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {
    void W0(j refreshLayout);
}
