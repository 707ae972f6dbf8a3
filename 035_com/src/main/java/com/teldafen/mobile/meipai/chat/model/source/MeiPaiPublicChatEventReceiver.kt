/*
 * Bus events enter through onAppendChannelMsg, are converted by toMeiPaiMessage, and leave through
 * the inherited appendChannelMessage sink. The event binder is created once and then bound and
 * unbound with the source's lifecycle.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

/**
 * @Description : 从 频道事件 接收公屏消息，麦拍消息转为 [MeiPaiChannelMessage] 聊天消息
 */
class MeiPaiPublicChatEventReceiver : PublicChatSource() {

    @BusEvent
    fun onAppendChannelMsg(busEventArgs: IChannelLinkClient_onAppendChannelMsg_EventArgs) {
        // Events that carry no message are dropped.
        val message = busEventArgs.message ?: return
        appendChannelMessage(toMeiPaiMessage(message))
    }

    private fun toMeiPaiMessage(message: ChannelMessage): ChannelMessage {
        val text = message.text
        // Returns the original message when it is already converted, has no text, or lacks the
        // MeiPai prefix, so plain chat passes through unchanged.
        if (message is MeiPaiChannelMessage || text == null || !text.startsWith(MeiPaiChannelMessageCodec.MEI_PAI_PREFIX)) {
            return message
        }
        return try {
            MeiPaiChannelMessage(ChannelMessageType.Message).also {
                it.uid = message.uid
                it.nickname = message.nickname
                it.text = text
                // Decoding here only fills pureText; the full encoded text is kept for the parser.
                // A decode failure throws before the copy is returned.
                it.pureText = MeiPaiChannelMessageCodec.deserialize(text).text
            }
        } catch (e: Exception) {
            MLog.error(TAG, "bad message: $text", e)
            // A payload that cannot be decoded falls back to the original message rather than
            // being lost.
            message
        }
    }

    private var mMeiPaiPublicChatEventReceiverSniperEventBinder: EventBinder<MeiPaiPublicChatEventReceiver>? = null

    override fun onEventBind() {
        super.onEventBind()
        // Reuses the binder across rebinds; compareAndSet in the binder then ignores a second bind
        // while it is still bound.
        if (mMeiPaiPublicChatEventReceiverSniperEventBinder == null) {
            mMeiPaiPublicChatEventReceiverSniperEventBinder = `MeiPaiPublicChatEventReceiver$$EventBinder`()
        }
        mMeiPaiPublicChatEventReceiverSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mMeiPaiPublicChatEventReceiverSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "PublicChatEventReceiver"
    }
}
