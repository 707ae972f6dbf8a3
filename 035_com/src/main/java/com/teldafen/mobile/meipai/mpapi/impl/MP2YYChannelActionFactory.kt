/*
 * Function object creating a new MP2YYChannelActionImpl on each invocation.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYChannelAction

object MP2YYChannelActionFactory : () -> MP2YYChannelAction {
    override fun invoke(): MP2YYChannelAction = MP2YYChannelActionImpl()
}
