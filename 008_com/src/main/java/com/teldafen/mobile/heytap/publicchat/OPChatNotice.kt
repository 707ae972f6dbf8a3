/*
 * Supplies chat notice titles by requesting the ChatNoticeConfig list from OPLiveConfigModel,
 * turning that result into a Flowable and passing it through filterConfig, which subclasses may
 * override.
 */
package com.teldafen.mobile.heytap.publicchat

import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ChatNoticeConfig
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice

import io.reactivex.Flowable

@SpdtActual(HEYTAP::class)
open class OPChatNotice : SpdtChatNotice {

    override fun getChatNotice(): Flowable<List<String>> {
        return OPLiveConfigModel.requestConfig(
            ChatNoticeConfig::class.java
        ).toFlowable().map { filterConfig(it) }
    }

    /**
     * Keeps only entries whose showTarget is 3 or 4, in their original order, and returns their
     * titles.
     */
    protected open fun filterConfig(configs: List<ChatNoticeConfig>): List<String> {
        return configs.filter { it.showTarget == 3 || it.showTarget == 4 }.map { it.title }
    }
}
