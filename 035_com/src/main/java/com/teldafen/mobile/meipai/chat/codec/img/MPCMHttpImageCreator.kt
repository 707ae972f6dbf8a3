/*
 * Loads an http or https image with Glide and waits for the result on the calling thread. It wraps
 * the drawable either as a text-on-background span or as a plain image span. On success the Glide
 * request stays active for the span, and on failure it is cleared before the error is rethrown.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.style.ReplacementSpan
import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.chat.codec.img.span.BackgroundDrawableSpan
import com.yy.mobile.ui.widget.CustomImageSpan

open class MPCMHttpImageCreator : MPCMImageCreator {

    companion object{
        private val paddingDp = 4 * Resources.getSystem().displayMetrics.density
        private const val HTTP = "http"
        private const val HTTPS = "https"
    }

    override fun canHandle(uri: Uri): Boolean {
        // The comparison is case-sensitive, so a scheme parsed as "HTTPS" returns false here.
        return uri.scheme == HTTP || uri.scheme == HTTPS
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        val createDrawable = create(context, uri)
        return if (content != null) {
            BackgroundDrawableSpan(drawable = createDrawable, content = content, horizontalPaddingDp = paddingDp)
        } else {
            CustomImageSpan(createDrawable, 2, 0f, 0f)
        }
    }

    private fun create(context: Context, uri: Uri): Drawable {
        val glide = Glide.with(context)
        // submit() without a size requests the image at its original size, and get() blocks until
        // it decodes or fails.
        val target = glide.load(uri).submit()
        try {
            return target.get().apply {
                // Bounds are set to the intrinsic size, so a decoded 120x60 image is drawn at
                // 120x60 px.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        } catch (e: Throwable) {
            // The request is cleared when get() throws, so a failed target is never left
            // registered with Glide. On success it stays active while the span draws it.
            glide.clear(target)
            throw e
        }
    }
}
