/*
 * Creates a separate MP2YYFollowActionImpl per call, so a callback set on one is not shared.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYFollowAction

object MP2YYFollowActionFactory : () -> MP2YYFollowAction {
    override fun invoke(): MP2YYFollowAction = MP2YYFollowActionImpl()
}
