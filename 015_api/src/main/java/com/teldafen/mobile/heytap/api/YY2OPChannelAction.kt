/*
 * A single callback fired when the current live broadcast ends.
 */
package com.teldafen.mobile.heytap.api

interface YY2OPChannelAction {

    /**
     * 当前直播结束
     */
    fun onCurrentLiveOver()
}
