/*
 * Gson model of a mask's margins and ids. Each margin counts as valid only within 0 to 100
 * inclusive.
 */
package com.teldafen.mobile.heytap.component.mask

import com.google.gson.annotations.SerializedName

/**
 * valid needs only one margin in range: marginTop 50 with marginRight 150 still gives true.
 */
data class MaskInfo(
    @SerializedName("marginRight")
    val marginRight: Float,
    @SerializedName("marginTop")
    val marginTop: Float,
    @SerializedName("sid")
    val sid: Long,
    @SerializedName("ssid")
    val ssid: Long,
    @SerializedName("uid")
    val uid: Long
) {

    /**
     * marginTop 是否在 0~100 范围内
     */
    val topValid: Boolean
        get() = marginTop >= 0 && marginTop <= 100

    /**
     * marginRight 是否在 0~100 范围内
     */
    val rightValid: Boolean
        get() = marginRight >= 0 && marginRight <= 100

    /**
     * 是否需要配置
     */
    val valid: Boolean
        get() = topValid || rightValid
}
