/*
 * Provides the HEYTAP public-chat tips: tip messages taken from the live config, the interval
 * between tip changes, and a fallback text.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ChatGuideConfig
import com.yy.mobile.ui.publicchat.uiv2.ChatTipsConfigRepository
import com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * des: 一加公聊消息提示
 *
 * @see SpdtChatTips 公聊消息提示
 */
@SpdtActual(HEYTAP::class)
class OPChatTips : SpdtChatTips {
    override fun getChatTipsConfig(): Single<List<ChatTipsConfigRepository.HttpTipMessage>> {
        // Each ChatGuideConfig entry becomes one HttpTipMessage with its id and content, in the
        // same order; observeOn comes before map, so the mapping runs on the main thread.
        return OPLiveConfigModel.requestConfig(ChatGuideConfig::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .map { configList ->
                    configList.map {
                        ChatTipsConfigRepository.HttpTipMessage(it.id, it.content)
                    }
                }
    }

    override fun getTipsChangeInterval(): Long {
        // Returns a fixed 10; the unit depends on the caller.
        return 10L
    }

    override fun getDefaultTips(): String = "说点什么吧~"

}
