/*
 * Wraps a MaskInfo response. valid needs code 0 and at least one margin in range.
 */
package com.teldafen.mobile.heytap.component.mask

import com.google.gson.annotations.SerializedName

data class MaskInfoWrapper(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: MaskInfo,
    @SerializedName("message")
    val message: String
) {
    val valid: Boolean
        get() = code == 0 && data.valid
}
