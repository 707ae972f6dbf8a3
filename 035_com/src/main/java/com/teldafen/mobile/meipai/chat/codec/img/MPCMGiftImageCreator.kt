/*
 * Looks up the "name" query parameter in a one-entry table to get a gift background drawable. It
 * then wraps that drawable as a text-on-background span or as a plain image span. It accepts every
 * URI, so a wrong name fails only inside create.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.style.ReplacementSpan
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.img.span.BackgroundDrawableSpan
import com.yy.mobile.ui.widget.CustomImageSpan

class MPCMGiftImageCreator: MPCMImageCreator {

    /**
     * Only "gift_background_image" is known here, and any other name throws from the private
     * create.
     */
    private val image: Map<String, Int> = mapOf("gift_background_image" to R.drawable.meipai_channel_message_gift_bg)

    override fun canHandle(uri: Uri): Boolean {
        return true
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        val createDrawable: Drawable = create(context, uri)
        // With text, the drawable becomes a background behind it with 4dp horizontal padding. With
        // null content, only the image is shown.
        return if (content != null) {
            BackgroundDrawableSpan(drawable = createDrawable, content = content, horizontalPaddingDp = paddingDp)
        } else {
            CustomImageSpan(createDrawable, 2, 0f, 0f)
        }
    }

    private fun create(context: Context, uri: Uri): Drawable {
        val imageRes = uri.getQueryParameter("name")
                ?.let {
                    image.get(it)?: throw RuntimeException("Missing image named '$it'.")
                }
                ?: throw RuntimeException("Missing 'name' parameter in url.")
        return context.resources.getDrawable(imageRes)
    }

    companion object {
        private val paddingDp = 4 * Resources.getSystem().displayMetrics.density
    }
}
