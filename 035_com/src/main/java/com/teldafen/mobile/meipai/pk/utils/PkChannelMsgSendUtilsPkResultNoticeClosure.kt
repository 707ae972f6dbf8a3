/*
 * A function object that builds a notice from the string held in an AtomicReference, wraps it as a
 * Notice channel message and passes it to sendToSelf.
 */
package com.teldafen.mobile.meipai.pk.utils

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildNotice
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import java.util.concurrent.atomic.AtomicReference

internal class PkChannelMsgSendUtilsPkResultNoticeClosure(private val msg: AtomicReference<String?>) : (MPCMTextCreator) -> Unit {

    override operator fun invoke(creator: MPCMTextCreator) {
        // The reference is read when the function is invoked, not at construction. If it holds
        // null, the `as String` cast throws.
        creator.buildNotice(msg.get() as String).toChannelMessage(ChannelMessageType.Notice).sendToSelf()
    }
}
