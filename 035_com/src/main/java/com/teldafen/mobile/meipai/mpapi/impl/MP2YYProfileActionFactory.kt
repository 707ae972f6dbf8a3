/*
 * Creates an anonymous MP2YYProfileAction per call that overrides no members.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYProfileAction

object MP2YYProfileActionFactory : () -> MP2YYProfileAction {
    override fun invoke(): MP2YYProfileAction = object : MP2YYProfileAction {}
}
