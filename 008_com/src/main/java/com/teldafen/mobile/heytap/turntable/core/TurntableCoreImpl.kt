/*
 * Keeps the icon url in memory and updates it from RxBus join and leave events subscribed in the
 * constructor.
 */
package com.teldafen.mobile.heytap.turntable.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore

/**
 * 大转盘：进频道时查询转盘是否开放，开放时记下入口图标，离开频道时清空。
 */
@DartsRegister(dependent = ITurntableCore::class)
class TurntableCoreImpl : AbstractBaseCore(), ITurntableCore {
    private var iconUrl = ""
    private var querySeq = 0

    init {
        RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java).subscribe({
            // Each join increases querySeq, and a reply is applied only if no join or leave has
            // happened since. For example, after a join (seq 1) and then a leave (seq 2), the
            // reply for 1 is dropped, so an old icon cannot come back.
            val seq = ++querySeq
            sendEntRequest(TurntableProtocol.PQueryLotteryOpenRsp::class.java, TurntableProtocol.PQueryLotteryOpenReq())
                .subscribe({ if (seq == querySeq) iconUrl = if (it.result == 0) it.iconUrl else "" }, { MLog.error(TAG, "query lottery: $it") })
        }, {})
        RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java).subscribe({ querySeq++; iconUrl = "" }, {})
    }

    override fun getTurntableEnterIconUrl(): String = iconUrl

    companion object {
        private const val TAG = "TurntableCoreImpl"
    }
}
