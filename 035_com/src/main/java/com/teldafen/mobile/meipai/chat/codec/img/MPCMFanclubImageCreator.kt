/*
 * Turns a URI that carries "name" and "level" query parameters into a FansClubSpan. It accepts
 * every URI and ignores the content text.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.net.Uri
import android.text.style.ReplacementSpan
import com.teldafen.mobile.meipai.chat.codec.img.span.FansClubSpan
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils

class MPCMFanclubImageCreator : MPCMImageCreator {

    override fun canHandle(uri: Uri): Boolean {
        return true
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        val fansClubName = uri.getQueryParameter("name") ?: throw RuntimeException("Missing 'name' parameter in url.")
        // toInt() throws NumberFormatException when level is present but not numeric, such as
        // "abc". That error is separate from the missing-parameter error.
        val level = uri.getQueryParameter("level")?.toInt() ?: throw RuntimeException("Missing 'level' parameter in url.")
        return FansClubSpan(context.resources, level, DeviceUtils.dip2px(0f), DeviceUtils.dip2px(0f), fansClubName)
    }
}
