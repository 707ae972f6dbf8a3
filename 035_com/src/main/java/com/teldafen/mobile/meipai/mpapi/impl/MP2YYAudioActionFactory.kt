/*
 * Function object that creates a new MP2YYAudioActionImpl on every call.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYAudioAction

object MP2YYAudioActionFactory : () -> MP2YYAudioAction {
    override fun invoke(): MP2YYAudioAction = MP2YYAudioActionImpl()
}
