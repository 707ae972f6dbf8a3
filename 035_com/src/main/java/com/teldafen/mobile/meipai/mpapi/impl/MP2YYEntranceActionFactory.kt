/*
 * Each invocation constructs a new MP2YYEntranceActionImpl; no instance is cached or shared.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYEntranceAction

object MP2YYEntranceActionFactory : () -> MP2YYEntranceAction {
    override fun invoke(): MP2YYEntranceAction = MP2YYEntranceActionImpl()
}
