/*
 * Opens the rich top page for the given topCid and subCid pair.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context

interface OP2YYRichTopAction {

    /**
     * 进入到分榜页
     */
    fun gotoRichTop(context: Context, topCid: Long, subCid: Long)
}
