/*
 * Jumps from an Activity to an anchor's personal page using sid and ssid.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity

/**
 * 跳转YY的主播个人页
 */
interface YY2OPPersonalPageAction {
    fun jumpPersonalPage(activity: Activity, anchorId: Long, sid: Long, ssid: Long)
}
