// Stand-in for SmartRefreshLayout 1.0.x (not served): the refresh layout API.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
