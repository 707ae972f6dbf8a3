package com.teldafen.mobile.meipai.task.dto

import com.google.gson.annotations.SerializedName

/**
 * One task; status 0 is unfinished. Every field has a default, so a field missing from the JSON
 * stays null or 0.
 */
data class TaskInfo(@SerializedName("id") val id: Int = 0,
                    @SerializedName("name") val name: String? = null,
                    @SerializedName("icon") val icon: String? = null,
                    @SerializedName("progressText") val progressText: String? = null,
                    @SerializedName("exp") val exp: Int = 0,
                    @SerializedName("status") val status: Int = 0
)
