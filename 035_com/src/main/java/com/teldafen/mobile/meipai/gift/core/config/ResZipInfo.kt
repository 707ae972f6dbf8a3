package com.teldafen.mobile.meipai.gift.core.config

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage

/**
 * 礼物特效资源包：下载到 filePath，解压到 dest，完成后回调(可带要播放的礼物消息)
 */
data class ResZipInfo(
        val filePath: String,
        val dest: String,
        val url: String,
        val giftMessage: GiftMessage?,
        val callback: (CallBackMessage) -> Unit
)
