package com.teldafen.mobile.heytap.gift.streamlight

/**
 * 灯牌当前所在的插槽（1 底部，2 其上）
 */
data class StreamLightInfo(val slot: Int)
