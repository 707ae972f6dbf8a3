/*
 * Produces a new MP2YYDeviceAction object per call, with no overrides of interface defaults.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYDeviceAction

object MP2YYDeviceActionFactory : () -> MP2YYDeviceAction {
    override fun invoke(): MP2YYDeviceAction = object : MP2YYDeviceAction {}
}
