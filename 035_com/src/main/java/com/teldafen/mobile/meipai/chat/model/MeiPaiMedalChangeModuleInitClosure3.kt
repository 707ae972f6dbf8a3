/*
 * Raises the shared isMedalChange flag on every channel leave event. This is the same flag the
 * join and unicast handlers set.
 */
package com.teldafen.mobile.meipai.chat.model

import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import io.reactivex.functions.Consumer

/**
 * 离开频道：标记为有变化，下个频道重新取勋章
 */
internal object MeiPaiMedalChangeModuleInitClosure3 : Consumer<IChannelLinkClient_leaveCurrentChannel_EventArgs> {
    override fun accept(it: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MeiPaiMedalChangeModule.isMedalChange.set(true)
    }
}
