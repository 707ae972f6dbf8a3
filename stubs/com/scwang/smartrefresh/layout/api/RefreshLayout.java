// Stand-in for SmartRefreshLayout 1.0.x (not on a served registry): the refresh layout's API.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishRefresh();
}
