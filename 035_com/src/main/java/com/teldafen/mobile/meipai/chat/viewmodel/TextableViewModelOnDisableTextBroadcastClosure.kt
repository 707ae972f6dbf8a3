/*
 * Fills an MPCMTextCreator with the creator's own sender nickname, fixed text and a colour. It
 * then builds the result into a Notice channel message and passes it to sendToSelf.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.graphics.Color

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType

internal object TextableViewModelOnDisableTextBroadcastClosure : (MPCMTextCreator) -> Unit {
    override fun invoke(creator: MPCMTextCreator) {
        creator.addNickName(creator.sender)
        creator.addPlainText("被禁言")
        creator.textColor(Color.parseColor("#FFFFD25A"))
        creator.build().toChannelMessage(ChannelMessageType.Notice).sendToSelf()
    }
}
