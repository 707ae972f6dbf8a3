/*
 * Gson-mapped audience record implementing MPAudience. Each SerializedName pins the JSON key, so
 * renaming a property does not break parsing. avatar may be null.
 */
package com.teldafen.mobile.meipai.program.entity

import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.program.repository.MPAudience

data class AudienceEntity(
        @SerializedName("uid")
        override val uid: Long,
        @SerializedName("avatar")
        override val avatar: String?,
        @SerializedName("consumeTop")
        override val consumeTop: Int,
        @SerializedName("guardType")
        override val guardType: Int
) : MPAudience
