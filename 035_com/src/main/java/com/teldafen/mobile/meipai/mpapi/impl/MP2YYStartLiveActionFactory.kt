/*
 * Each call returns a new anonymous MP2YYStartLiveAction, with no member overridden here.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction

object MP2YYStartLiveActionFactory : () -> MP2YYStartLiveAction {
    override fun invoke(): MP2YYStartLiveAction = object : MP2YYStartLiveAction {}
}
