/*
 * Turns an MPCMText into a ChannelMessage and delivers it either only to the local channel list or
 * also out through the chat emotion core. The message keeps two forms: text holds the codec's
 * prefixed serialization, while pureText holds the raw placeholder text. sendToAll always appends
 * locally before sending.
 */
package com.teldafen.mobile.meipai.chat.codec

import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelMessage

/**
 * These top-level cores are resolved once, when this file's class is first initialized, and are
 * then shared by every call.
 */
private val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
private val chatEmotionCore: IChatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)

/**
 * @param type 渠道消息类型
 */

fun MPCMText.toChannelMessage(type: ChannelMessageType = ChannelMessageType.Message): ChannelMessage = MeiPaiChannelMessage(type).apply {
    // The uid comes from the logged-in account, not from the sender stored in the MPCMText.
    uid = LoginUtil.getUid()
    text = MeiPaiChannelMessageCodec.serialize(this@toChannelMessage) // 承载麦拍消息的字段
    pureText = this@toChannelMessage.text // 原始文本
}


/**
 * 只追加到本地的频道消息
 */
fun ChannelMessage.sendToSelf() {
    MLog.info("MPChatPresenter", "sendToSelf: $this")
    channelLinkCore.appendChannelMsg(this)
}

/**
 * The extension and this wrapper would compile to the same static name and signature. JvmName
 * gives Java callers a distinct name.
 */
@JvmName("sendMessageToSelf")
fun sendToSelf(message: ChannelMessage) = message.sendToSelf()

fun ChannelMessage.sendToAll() {
    sendToSelf()
    MLog.info("MPChatPresenter", "sendToAll: $this")

    // msgLength is measured on the serialized string, which is longer than originMsg because of
    // the prefix and the JSON.
    val chatMsg = IChatEmotionCore.ChatMsgInfo().apply {
        this.originMsg = pureText
        this.msgToSend = this@sendToAll.text // 使用完整的麦拍消息
        this.shouldSend = true
        this.msgLength = msgToSend.length
        this.mIsDefaultChat = "1"
    }
    chatEmotionCore.sendMessage(chatMsg)
}
