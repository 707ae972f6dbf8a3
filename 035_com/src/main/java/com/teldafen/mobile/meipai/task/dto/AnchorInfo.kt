/*
 * Holds the anchor block of AnchorTaskInfo as read by Gson. Because every parameter has a default,
 * Kotlin generates a no-argument constructor. Fields missing from the JSON therefore keep null or
 * 0.
 */
package com.teldafen.mobile.meipai.task.dto

import com.google.gson.annotations.SerializedName

data class AnchorInfo(@SerializedName("nickname") val nickname : String? = null,
                      @SerializedName("avatar") val avatar: String? = null,
                      @SerializedName("avatarFrame") val avatarFrame: String? = null,
                      @SerializedName("sex") val sex: Int = 0,
                      @SerializedName("anchorLevel") val anchorLevel: Int = 0,
                      @SerializedName("anchorLevelIcon") val anchorLevelIcon: String? = null,
                      @SerializedName("titleIcon") val titleIcon: String? = null,
                      @SerializedName("exp") val exp: Int = 0,
                      @SerializedName("nextExp") val nextExp: Int = 0
)
