/*
 * Builds one notice message per config by handing MPCMTextFactory a creator helper that holds this
 * consumer and the config.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig
import io.reactivex.functions.Consumer

/**
 * 每条要显示的公告构建成公告消息交给公屏
 */
internal class MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure3(val creator: MeiPaiPublicChatNoticeCreator) :
    Consumer<MPChatNoticeConfig> {
    override fun accept(config: MPChatNoticeConfig) {
        MPCMTextFactory.create(creator = MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure3x1(this, config))
    }
}
