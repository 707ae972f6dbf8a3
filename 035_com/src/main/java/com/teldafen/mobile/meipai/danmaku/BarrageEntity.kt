package com.teldafen.mobile.meipai.danmaku

import android.graphics.Bitmap

/**
 * 一条弹幕(弹幕礼物广播生成)
 */
class BarrageEntity {
    var barrageOwnerId = 0L
    var senderId = 0L
    var senderNickname: String? = null
    var sendContent: String? = null
    var senderAvatar: String? = null
    var style: String? = null
    var avatarBitmap: Bitmap? = null
}
