/*
 * Notifies when the live list page becomes visible or invisible.
 */
package com.teldafen.mobile.heytap.api

interface OP2YYLiveListPageAction {

    fun onLiveListPageVisible()

    fun onLiveListPageInvisible()
}
