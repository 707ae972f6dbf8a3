/*
 * Base for channel broadcasts that carry a serialized chat text and an optional biz string.
 * Sending builds the text through the subclass's buildMPCMText and wraps it with biz in
 * MPCMBroadcastData. It then hands that to the subclass's buildRequest, whose callback passes the
 * finished request to entCore.send. Receiving registers for the subclass's response class and
 * flattens each response's bean list into single items. Each item is mapped, and an item whose
 * mapping fails is replaced by a marker value that is then filtered out.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastRsp
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastWrapperData
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.IEntCore

import io.reactivex.Flowable

abstract class MPCMBaseBroadcastMgr<DATA : MPCMBroadcastWrapperData> {


    companion object {
        const val TAG = "MPCMBroadcastMgr"
    }

    protected val entCore: IEntCore = ICoreManagerBase.getEntCore()
    protected val channelCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()

    @JvmOverloads
    fun sendBroadcast(biz: String? = null) {
        // Nothing is sent unless the channel link reports In_Channel, and otherwise the call
        // returns without any error.
        if (channelCore.channelState == ChannelState.In_Channel) {
            MPCMTextFactory.create {
                val msgText: MPCMText = buildMPCMText()
                val text = MeiPaiChannelMessageCodec.serialize(msgText)
                MPCMBroadcastData(
                    biz = biz,
                    mpcmText = text)
                        .let { buildRequest(it) { req -> entCore.send(req) } }
            }
        }
    }

    protected abstract fun MPCMTextCreator.buildMPCMText(): MPCMText


    fun receiveBizBroadcast(): Flowable<String> {
        // The empty string doubles as the failure marker, so a null or empty biz is dropped the
        // same way as a failed read.
        val emptyBiz = ""
        return receiveBroadcast(emptyBiz) {
            it.biz
        }.filter {
            it.isNotEmpty()
        }
    }

    fun receiveMPCMTextBroadcast(): Flowable<MPCMText> {
        // This instance is the marker returned when deserializing throws or yields null, and the
        // filter below removes it.
        val emptyText = MPCMText()
        return receiveBroadcast(emptyText) {
            MeiPaiChannelMessageCodec.deserialize(it.mpcmText)
        }.filter {
            it != emptyText
        }
    }

    private inline fun <T> receiveBroadcast(valueIfFail: T, crossinline onNext: (MPCMBroadcastData) -> T?): Flowable<T> {
        return entCore.registerBroadcast(buildResponse())
                .flatMap { Flowable.fromIterable(it.bean) }
                .map { data ->
                    // a failed or empty parse falls back to valueIfFail
                    try {
                        onNext(data)
                    } catch (e: Exception) {
                        MLog.error(TAG, e)
                        null
                    } ?: valueIfFail
                }
    }

    /**
     * Implementations may finish later, and sendBroadcast sends only when callback is invoked.
     */
    protected abstract fun buildRequest(data: MPCMBroadcastData, callback: (MPCMBroadcastReq<DATA>) -> Unit)

    protected abstract fun buildResponse(): Class<out MPCMBroadcastRsp>
}
