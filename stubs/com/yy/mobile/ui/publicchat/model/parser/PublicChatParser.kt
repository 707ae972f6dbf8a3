// Stand-in for the host's public chat parser: turns a channel message into the text the chat shows
// (its spannable); null drops the message.
package com.yy.mobile.ui.publicchat.model.parser

import com.yymobile.core.channel.ChannelMessage

interface PublicChatParser {
    fun parse(message: ChannelMessage): ChannelMessage?
}
