package com.teldafen.mobile.meipai.pk.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * 圆形头像
 */
object AvatarRoundUtil {
    @JvmStatic
    fun getRoundAvatar(context: Context, resId: Int): Drawable =
            RoundedBitmapDrawableFactory.create(context.resources, BitmapFactory.decodeResource(context.resources, resId)).apply { isCircular = true }
}
