package com.teldafen.mobile.meipai.gift.core.event

/**
 * @Description: 礼物表加载结束
 */
data class GiftConfigLoadEnd(
    /**
     * 加载是否成功
     */
    val success: Boolean,
)
