/*
 * Declares the immutable record for config type 10012 in OPRemoteLiveConfigRepo. All eleven fields
 * are non-null, with createTime an Int but startTime and endTime Longs.
 */
package com.teldafen.mobile.heytap.config.data

import com.yy.config.liveconfig.data.LiveConfig
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class GiftDescriptionConfig(
    val action: String,
    val actionType: Int,
    val createTime: Int,
    val endTime: Long,
    val id: Int,
    val image: String,
    val imageType: Int,
    val startTime: Long,
    val title: String,
    val typeId: Int,
    val yyMobile: String
) : LiveConfig
