/*
 * Mutable holder for one barrage's owner, sender, content, style and avatar.
 * BarrageViewCacheStuffer reads its nickname, content and avatarBitmap when measuring and drawing.
 */
package com.teldafen.mobile.meipai.danmaku

import android.graphics.Bitmap

/**
 * 一条弹幕(弹幕礼物广播生成)
 */
class BarrageEntity {
    @JvmField var barrageOwnerId = 0L
    @JvmField var senderId = 0L
    @JvmField var senderNickname: String? = null
    @JvmField var sendContent: String? = null
    @JvmField var senderAvatar: String? = null
    @JvmField var style: String? = null
    @JvmField var avatarBitmap: Bitmap? = null
}
