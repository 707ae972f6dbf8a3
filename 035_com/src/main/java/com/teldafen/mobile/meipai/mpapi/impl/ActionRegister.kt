/*
 * Binds MP2YY action interfaces to the objects that supply their implementations, through
 * ApiBridge, so each action can be found by its interface class. All thirteen bindings happen
 * inside register, so none of them exist until it is called.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.api.MP2YYDeviceAction
import com.teldafen.mobile.meipai.api.MP2YYEntranceAction
import com.teldafen.mobile.meipai.api.MP2YYFeedbackAction
import com.teldafen.mobile.meipai.api.MP2YYFollowAction
import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction
import com.teldafen.mobile.meipai.api.MP2YYProfileAction
import com.teldafen.mobile.meipai.api.MP2YYSettingAction
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.teldafen.mobile.meipai.api.MP2YYWebViewAction
import com.yy.mobile.replugin.ApiBridge

object ActionRegister : Any() {
    /**
     * JvmStatic lets Java callers write ActionRegister.register() instead of going through the
     * INSTANCE field.
     */
    @JvmStatic
    public fun register() {
        // The first twelve bindings pass named factory objects, reused as they are.
        ApiBridge.register(MP2YYAuthAction::class.java, MP2YYAuthActionFactory)
        ApiBridge.register(MP2YYChannelAction::class.java, MP2YYChannelActionFactory)
        ApiBridge.register(MP2YYDeviceAction::class.java, MP2YYDeviceActionFactory)
        ApiBridge.register(MP2YYProfileAction::class.java, MP2YYProfileActionFactory)
        ApiBridge.register(MP2YYFeedbackAction::class.java, MP2YYFeedbackActionFactory)
        ApiBridge.register(MP2YYCustomServicePageAction::class.java, MP2YYCustomServicePageActionFactory)
        ApiBridge.register(MP2YYFollowAction::class.java, MP2YYFollowActionFactory)
        ApiBridge.register(MP2YYStartLiveAction::class.java, MP2YYStartLiveActionFactory)
        ApiBridge.register(MP2YYSettingAction::class.java, MP2YYSettingActionFactory)
        ApiBridge.register(MP2YYOpenWebPageAction::class.java, MP2YYOpenWebPageActionFactory)
        ApiBridge.register(MP2YYEntranceAction::class.java, MP2YYEntranceActionFactory)
        ApiBridge.register(MP2YYAudioAction::class.java, MP2YYAudioActionFactory)
        // The web-view action has no named factory; this lambda builds a new
        // MP2YYWebViewActionImpl each time it is invoked.
        ApiBridge.register(MP2YYWebViewAction::class.java) { MP2YYWebViewActionImpl() }
    }
}
