// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (1.x is not served): the refreshing layout handed to listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
