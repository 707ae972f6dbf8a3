/*
 * Subclasses override onCreate, onDestroy and the event binding hooks; the sink lambda is the
 * source's only link to the chat screen.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.yy.android.sniper.api.event.EventCompat
import com.yymobile.core.channel.ChannelMessage

/**
 * 公屏数据源：create 时接入公屏数据流并绑定事件，之后产生的消息经 [appendChannelMessage] 交给公屏，destroy 后不再交出
 */
abstract class PublicChatSource : EventCompat {

    private var sink: ((ChannelMessage) -> Unit)? = null

    fun create(sink: (ChannelMessage) -> Unit) {
        this.sink = sink
        onEventBind()
        onCreate()
    }

    fun destroy() {
        // Teardown runs in reverse of create, so a subclass's onDestroy can still emit through the
        // sink before it is nulled.
        onDestroy()
        onEventUnBind()
        sink = null
    }

    fun appendChannelMessage(message: ChannelMessage) {
        sink?.invoke(message)
    }

    protected open fun onCreate() {}

    protected open fun onDestroy() {}

    override fun onEventBind() {}

    override fun onEventUnBind() {}
}
