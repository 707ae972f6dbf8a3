package com.teldafen.mobile.meipai.chat.model.source

import com.yymobile.core.channel.ChannelMessage

/**
 * 公屏数据源：create 时接入公屏数据流，之后产生的消息经 [appendChannelMessage] 交给公屏，destroy 后不再交出
 */
abstract class PublicChatSource {

    private var sink: ((ChannelMessage) -> Unit)? = null

    fun create(sink: (ChannelMessage) -> Unit) {
        this.sink = sink
        onCreate()
    }

    fun destroy() {
        onDestroy()
        sink = null
    }

    protected fun appendChannelMessage(message: ChannelMessage) {
        sink?.invoke(message)
    }

    protected abstract fun onCreate()

    protected abstract fun onDestroy()
}
