/*
 * Serializable share content; shareUid and mpUid default to -1 when callers omit them.
 */
package com.teldafen.mobile.meipai.api

import java.io.Serializable

data class YYShareInfo(val title: String, val content: String, val shareUrl: String, val imgUrl: String,
                       val shareUid: Long = -1, val mpUid: Long = -1) : Serializable
