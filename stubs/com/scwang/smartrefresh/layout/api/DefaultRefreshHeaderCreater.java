// Stand-in for SmartRefreshLayout 1.0.x (not on a served registry): makes the header of a layout that sets none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
