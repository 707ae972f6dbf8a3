/*
 * Keeps at most one RxBus subscription to follow-result events; onJoinChannel replaces it and
 * onLeaveChannel disposes it.
 */
package com.teldafen.mobile.meipai.subscribe

import com.teldafen.mobile.meipai.chat.message.passthrough.MPSubscribeBroadcastMgr
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.Disposable

/**
 * 直播间内关注主播成功后发关注广播（公屏提示）；进频道时开始监听，离开频道时停止。
 */
object MeiPaiLiveRoomSubscribeBroadcastMgr {
    private var disposable: Disposable? = null

    fun onJoinChannel() {
        // Disposing first keeps a repeated join from stacking subscriptions and sending the
        // broadcast twice.
        disposable?.dispose()
        // The top mic id is read per event, so follows of any other user send nothing.
        disposable = RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
                .filter { it.success && it.anchorUid == ICoreManagerBase.getChannelLinkCore().currentTopMicId }
                .subscribe { MPSubscribeBroadcastMgr.sendBroadcast() }
    }

    fun onLeaveChannel() {
        disposable?.dispose()
        disposable = null
    }
}
