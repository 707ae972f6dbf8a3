/*
 * A function object that builds a notice from a fixed string, wraps it as a Notice channel message
 * and hands it to sendToSelf.
 */
package com.teldafen.mobile.meipai.pk.utils

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildNotice
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType

internal class PkChannelMsgSendUtilsPkStartNoticeClosure(private val msg: String) : (MPCMTextCreator) -> Unit {
    override operator fun invoke(creator: MPCMTextCreator) {
        // The text was fixed at construction, so every invocation sends the same notice.
        creator.buildNotice(msg).toChannelMessage(ChannelMessageType.Notice).sendToSelf()
    }

}
