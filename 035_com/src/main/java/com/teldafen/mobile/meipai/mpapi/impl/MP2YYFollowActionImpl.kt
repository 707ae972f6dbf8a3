/*
 * Relays followStatusChange to an optional MPFollowCallback set by setFollowCallback.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYFollowAction
import com.teldafen.mobile.meipai.api.MPFollowCallback

class MP2YYFollowActionImpl : MP2YYFollowAction {
    private var followCallback: MPFollowCallback? = null

    fun setFollowCallback(callback: MPFollowCallback?) {
        followCallback = callback
    }

    override fun followStatusChange() {
        // Without a callback, or after it is set to null, the notification is dropped.
        followCallback?.followStatusChange()
    }
}
