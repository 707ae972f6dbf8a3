/*
 * Feeds broadcast texts into the public chat. onCreate subscribes to the text stream of each of
 * the three broadcast managers and turns every text into a channel message that it appends. All
 * subscriptions are held in one CompositeDisposable, which onDestroy clears.
 */
package com.teldafen.mobile.meipai.chat.model.source

import android.content.Context

import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.passthrough.MPCMBaseBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.MPShareBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.MPSubscribeBroadcastMgr

import io.reactivex.disposables.CompositeDisposable

/**
 * @Description : 从 直播间中台广播平台 创建广播实例
 */
class MeiPaiPublicChatBroadcastReceiver(ctx: Context) : PublicChatSource() {

    /**
     * onDestroy uses clear rather than dispose, so the container stays usable and a later onCreate
     * can add new subscriptions.
     */
    private val disposable = CompositeDisposable()

    /**
     * The list is built when the object is constructed, so MPEnterBroadcastMgr.init(ctx) runs then
     * and not in onCreate.
     */
    private val broadcastMgr: List<MPCMBaseBroadcastMgr<*>> = listOf(
        MPSubscribeBroadcastMgr,
        MPEnterBroadcastMgr.init(ctx),
        MPShareBroadcastMgr
    )

    override fun onCreate() {
        broadcastMgr.forEach {
            disposable.add(
                it.receiveMPCMTextBroadcast()
                    .subscribe { text ->
                        appendChannelMessage(text.toChannelMessage())
                    }
            )
        }
    }

    override fun onDestroy() {
        disposable.clear()
    }

}
