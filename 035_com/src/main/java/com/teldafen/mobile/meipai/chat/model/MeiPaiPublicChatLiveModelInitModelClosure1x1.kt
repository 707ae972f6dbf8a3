/*
 * Adapts a Kotlin message callback to the public chat parse manager, forwarding every message
 * unchanged.
 */
package com.teldafen.mobile.meipai.chat.model

import com.yy.mobile.ui.publicchat.model.parser.PublicChatParseManager
import com.yymobile.core.channel.ChannelMessage

/**
 * 数据源的消息交给公屏的解析流程
 */
internal class MeiPaiPublicChatLiveModelInitModelClosure1x1(private val parseManager: PublicChatParseManager) :
    Function1<ChannelMessage, Unit> {
    override fun invoke(message: ChannelMessage) {
        parseManager.appendChannelMessage(message)
    }
}
