package com.teldafen.mobile.magnet.core.authorize

import org.json.JSONObject

/**
 * @param success 是否成功
 * @param failReason 失败返回的原因
 * @param successObj 成功返回的对象
 */
data class AuthorizedResult(
        val success: Boolean,
        val failReason: String?,
        val successObj: JSONObject?
)
