/*
 * Opens an anchor's personal page; partnerId is "yy" when a caller omits it.
 */
package com.teldafen.mobile.vivo.api

import android.app.Activity

interface YY2VVPersonalPageAction {
    fun jumpPersonalPage(activity: Activity, anchorId: Long, partnerId: String = "yy")
}
