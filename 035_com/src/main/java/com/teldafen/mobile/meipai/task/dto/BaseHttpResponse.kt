/*
 * Generic response envelope whose data is parsed using the caller's Type.
 */
package com.teldafen.mobile.meipai.task.dto

import com.google.gson.annotations.SerializedName

data class BaseHttpResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: T?
)
