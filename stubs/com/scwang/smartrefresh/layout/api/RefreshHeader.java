// Stand-in for SmartRefreshLayout 1.0.x (not on a served registry): the header shown over the content while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
