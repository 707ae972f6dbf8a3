// Stand-in for SmartRefreshLayout 1.0.x (not on a served registry): the header shown while pulling down to refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
