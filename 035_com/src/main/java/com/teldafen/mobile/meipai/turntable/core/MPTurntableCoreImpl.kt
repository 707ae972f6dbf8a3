/*
 * Tracks the turntable entry icon for the current channel. Joining a channel sends the open-state
 * query. The matching reply stores the icon, and leaving the channel clears it. The generated
 * binder set up in init delivers these three events.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

/**
 * 进频道时查询转盘是否开放，结果以 [TurntableEnterStateEvent] 通知入口
 */
@DartsRegister(dependent = IMPTurntableCore::class)
class MPTurntableCoreImpl : AbstractBaseCore(), IMPTurntableCore {

    override var turntableEnterIconUrl = ""
        private set

    private var mMPTurntableCoreImplSniperEventBinder: EventBinder<MPTurntableCoreImpl>? = null

    init {
        MPTurntableProtocol.registerProtocols()
        onEventBind()
    }

    @BusEvent
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        sendEntRequest(MPTurntableProtocol.PQueryLotteryOpenReq())
    }

    @BusEvent
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // The empty URL is what onReceive posts as not-open, so a stale icon cannot carry into the
        // next channel.
        turntableEnterIconUrl = ""
    }

    @BusEvent
    fun onReceive(event: IEntClient_onReceive_EventArgs) {
        // Only the lottery open-state reply is handled; any other received protocol returns at
        // once.
        val rsp = event.protocol as? MPTurntableProtocol.PQueryLotteryOpenRsp ?: return
        // A reply that lands after leaving is dropped, so it cannot restore the icon that
        // onLeaveCurrentChannel cleared.
        if (ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.In_Channel) return
        MLog.info(TAG, rsp.toString())
        // A result of 0 keeps iconUrl, and any other result clears it. A result of 0 that carries
        // an empty iconUrl still posts not-open, because openness is taken from isNotEmpty.
        turntableEnterIconUrl = if (rsp.result.toInt() == 0) rsp.iconUrl else ""
        RxBus.getDefault().post(TurntableEnterStateEvent(turntableEnterIconUrl.isNotEmpty(), turntableEnterIconUrl))
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused if onEventBind runs again.
        if (mMPTurntableCoreImplSniperEventBinder == null) {
            mMPTurntableCoreImplSniperEventBinder = `MPTurntableCoreImpl$$EventBinder`()
        }
        mMPTurntableCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mMPTurntableCoreImplSniperEventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "MPTurntableCoreImpl"
    }
}
