/*
 * Binds each OP2YY action interface to a factory for its Impl in ApiBridge, so code looking one of
 * these interfaces up through ApiBridge reaches the plugin's implementation. register is called
 * from PluginEntryPoint.initialize and makes eight registrations, one per interface.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYAuthAction
import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.api.OP2YYCommandAction
import com.teldafen.mobile.heytap.api.OP2YYFansClubMemberAction
import com.teldafen.mobile.heytap.api.OP2YYFloatingWindowAction
import com.teldafen.mobile.heytap.api.OP2YYLiveAudioAction
import com.teldafen.mobile.heytap.api.OP2YYSwipeTipsAction
import com.teldafen.mobile.heytap.api.OP2YYUserTaskAction
import com.yy.mobile.replugin.ApiBridge

/**
 * 把 OPPO 调用 YY 的各个接口的实现登记到 ApiBridge。
 */
object ActionRegister {
    @JvmStatic
    fun register() {
        // Each entry passes a lambda rather than a ready object, so an Impl is constructed only
        // when ApiBridge invokes that lambda.
        ApiBridge.register(OP2YYAuthAction::class.java) { OP2YYAuthActionImpl() }
        ApiBridge.register(OP2YYChannelAction::class.java) { OP2YYChannelActionImpl() }
        ApiBridge.register(OP2YYCommandAction::class.java) { OP2YYCommandActionImpl() }
        ApiBridge.register(OP2YYFansClubMemberAction::class.java) { OP2YYFansClubMemberActionImpl() }
        ApiBridge.register(OP2YYFloatingWindowAction::class.java) { OP2YYFloatingWindowActionImpl() }
        ApiBridge.register(OP2YYLiveAudioAction::class.java) { OP2YYLiveAudioActionImpl() }
        ApiBridge.register(OP2YYSwipeTipsAction::class.java) { OP2YYSwipeTipsActionImpl() }
        ApiBridge.register(OP2YYUserTaskAction::class.java) { OP2YYUserTaskActionImpl() }
    }
}
