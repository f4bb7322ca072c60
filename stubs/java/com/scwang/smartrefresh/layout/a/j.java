// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout under the obfuscated name its callers use (a.j).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
