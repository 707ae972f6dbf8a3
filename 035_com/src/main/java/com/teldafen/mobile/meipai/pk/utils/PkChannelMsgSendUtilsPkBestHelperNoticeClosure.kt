/*
 * A function object that writes the sender's nickname followed by msg into the creator. It then
 * builds a Notice channel message and hands it to sendToSelf.
 */
package com.teldafen.mobile.meipai.pk.utils

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType

internal class PkChannelMsgSendUtilsPkBestHelperNoticeClosure(private val msg:String) : (MPCMTextCreator) -> Unit {

    override operator fun invoke(creator: MPCMTextCreator) {
        // The nickname is added before the text, so it comes first in the built message.
        creator.addNickName(creator.sender)
        creator.addPlainText(msg)
        creator.build().toChannelMessage(ChannelMessageType.Notice).sendToSelf()
    }

}
