package com.teldafen.mobile.magnet.core.authorize

import org.json.JSONObject

/**
 * 第三方授权请求结果。
 */
data class AuthorizedResult(
    val success: Boolean,
    val failReason: String?,
    val successObj: JSONObject?
)
