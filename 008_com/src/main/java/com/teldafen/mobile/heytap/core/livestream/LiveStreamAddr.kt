package com.teldafen.mobile.heytap.core.livestream

/**
 * getVideo 接口的返回：code 为 0 时 data 是直播流地址信息。
 */
data class LiveStreamAddr(val code: Int, val message: String, val data: Any?)
