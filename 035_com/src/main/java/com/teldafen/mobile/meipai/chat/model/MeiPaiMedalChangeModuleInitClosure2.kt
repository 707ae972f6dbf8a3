/*
 * Raises the shared isMedalChange flag each time joining a channel succeeds, whatever the channel.
 * This is the same flag the unicast and leave handlers set.
 */
package com.teldafen.mobile.meipai.chat.model

import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import io.reactivex.functions.Consumer

/**
 * 进频道后勋章可能不同(频道勋章)：标记为有变化
 */
internal object MeiPaiMedalChangeModuleInitClosure2 : Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs> {
    override fun accept(it: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MeiPaiMedalChangeModule.isMedalChange.set(true)
    }
}
