/*
 * Builds a notice from the config text, converts it to a Notice channel message, and appends it to
 * the public chat through the source held by the consumer.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildNotice
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig

/**
 * 构建公告消息
 */
internal class MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure3x1(
    private val noticeConsumer: MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure3,
    private val noticeConfig: MPChatNoticeConfig
) : Function1<MPCMTextCreator, Unit> {
    override fun invoke(textCreator: MPCMTextCreator) {
        val message = textCreator
            .buildNotice(noticeConfig.text)  // 构建公告消息
            .toChannelMessage(ChannelMessageType.Notice) // 转为公告类型
        // The message goes through noticeConsumer.creator, the source object that owns the public
        // chat stream.
        noticeConsumer.creator.appendChannelMessage(message)
    }
}
