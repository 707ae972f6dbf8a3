// Stand-in for the host framework's spdt expect of the pull-to-refresh header.
package com.yy.mobile.ui.sharpgirls

import android.content.Context
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader

interface SpdtRefreshHeader {
    fun getHeader(context: Context): RefreshHeader
}
