/*
 * Builds a public-screen notice that starts with the sender's nickname and ends with the captured
 * message. It is sent only to the local user, as a Notice channel message.
 */
package com.teldafen.mobile.meipai.program.view_model

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType

/**
 * 以发送者昵称加上消息文本构造一条公屏通知，只发送给自己。
 */
internal class MeiPaiProgramInfoViewModelOnMPEggInfoClosure(private val msg: String) : ((MPCMTextCreator) -> Unit) {
    override fun invoke(creator: MPCMTextCreator) {
        // The nickname is added before the text, so it reads first in the built message.
        creator.addNickName(creator.sender)
        creator.addPlainText(msg)
        sendToSelf(creator.build().toChannelMessage(ChannelMessageType.Notice))
    }
}
