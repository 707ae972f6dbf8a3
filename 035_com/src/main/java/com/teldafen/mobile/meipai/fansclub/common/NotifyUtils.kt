/*
 * Decodes a Base64 notice string as UTF-8 text and passes it to MPCMTextFactory.create, whose
 * block builds a Notice channel message from it and calls sendToSelf.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.util.Base64

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.buildNotice
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType

class NotifyUtils {

    companion object {
        @JvmStatic
        fun onUserOpenUpNotice(msg: String) {
            // Flag 0 is Base64.DEFAULT, and malformed input makes decode throw
            // IllegalArgumentException, which is not caught here.
            val bs = Base64.decode(msg, 0)
            val text = String(bs, Charsets.UTF_8)

            MPCMTextFactory.create {
                buildNotice(text).toChannelMessage(ChannelMessageType.Notice).sendToSelf()
            }
        }

    }
}
