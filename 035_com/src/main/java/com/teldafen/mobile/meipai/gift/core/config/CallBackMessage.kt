package com.teldafen.mobile.meipai.gift.core.config

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage

/**
 * 资源包处理结果：boolean 为是否可播放
 */
data class CallBackMessage(val message: GiftMessage?, val boolean: Boolean)
