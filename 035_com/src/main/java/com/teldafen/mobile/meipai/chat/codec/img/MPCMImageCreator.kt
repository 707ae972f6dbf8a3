/*
 * Before create builds a span for a URI, canHandle tells whether a creator supports that URI.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.net.Uri
import android.text.style.ReplacementSpan

/**
 * 把消息中的图标地址变成显示用的 span
 */
interface MPCMImageCreator {

    fun canHandle(uri: Uri): Boolean

    /**
     * @param content 图标上显示的文字，null 时只显示图片
     */
    fun create(context: Context, content: String?, uri: Uri): ReplacementSpan
}
