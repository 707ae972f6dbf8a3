// Stand-in for the host's public chat queue: parsed messages waiting to be shown, oldest first; when
// full, the oldest one is dropped.
package com.yy.mobile.ui.publicchat.model.queue

import com.yymobile.core.channel.ChannelMessage
import java.util.LinkedList

open class ChannelMessageQueue(private val capacity: Int) {
    private val queue = LinkedList<ChannelMessage>()

    @Synchronized
    fun add(message: ChannelMessage) {
        if (queue.size >= capacity) {
            queue.removeFirst()
        }
        queue.addLast(message)
    }

    /** All the messages still queued, which leave the queue. */
    @Synchronized
    fun takeAll(): List<ChannelMessage> {
        val all = ArrayList(queue)
        queue.clear()
        return all
    }
}
