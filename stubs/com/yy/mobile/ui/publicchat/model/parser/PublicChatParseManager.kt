// Stand-in for the host's public chat parse line: a message handed in is checked by the model,
// parsed, kept in the result queue and handed on to be shown.
package com.yy.mobile.ui.publicchat.model.parser

import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.ui.publicchat.model.queue.ResultMessageQueue
import com.yymobile.core.channel.ChannelMessage

class PublicChatParseManager(val resultQueue: ChannelMessageQueue = ResultMessageQueue(200)) {
    var parser: PublicChatParser? = null
    var beforeParse: ((ChannelMessage) -> Unit)? = null
    var onParsed: ((ChannelMessage) -> Unit)? = null

    fun appendChannelMessage(message: ChannelMessage) {
        beforeParse?.invoke(message)
        val parsed = parser?.parse(message) ?: return
        resultQueue.add(parsed)
        onParsed?.invoke(parsed)
    }
}
