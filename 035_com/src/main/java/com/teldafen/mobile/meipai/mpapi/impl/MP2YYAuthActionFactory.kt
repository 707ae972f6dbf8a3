/*
 * Returns a fresh anonymous MP2YYAuthAction that overrides nothing, relying on interface defaults.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYAuthAction

object MP2YYAuthActionFactory : () -> MP2YYAuthAction {
    override fun invoke(): MP2YYAuthAction = object : MP2YYAuthAction {}
}
