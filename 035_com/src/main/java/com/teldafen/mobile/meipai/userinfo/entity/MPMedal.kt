/*
 * Medal entry whose id defaults to -1 and whose icon may be null.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class MPMedal(
    val id: Int = -1,
    val icon: String?
)
