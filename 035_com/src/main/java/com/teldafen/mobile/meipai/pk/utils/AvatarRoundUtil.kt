/*
 * Returns a circular drawable of a resource image, or null for a null context. When the resource
 * does not decode to a bitmap, as with an XML drawable, the plain drawable is returned without
 * rounding.
 */
package com.teldafen.mobile.meipai.pk.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * 圆形头像占位图
 */
object AvatarRoundUtil {

    @JvmStatic
    fun getRoundAvatar(context: Context?, resId: Int): Drawable? {
        context ?: return null
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
                ?: return ContextCompat.getDrawable(context, resId)
        return RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply { isCircular = true }
    }
}
