/*
 * Builds the best-assist medal badge: a fixed medal drawable, sized by dp constants, with the
 * message text drawn over it. It accepts every URI and checks only the "name" query parameter, so
 * the caller must choose this creator by other means.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.text.style.ReplacementSpan
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.img.span.BackgroundDrawableSpan

class MPCMBestAssistImageCreator : MPCMImageCreator {

    companion object {
        /**
         * All sizes use the system display density, not the context's. At density 3.0 the icon is
         * 138x42 px, the padding is 12f and the text size is 30 px.
         */
        private val padding = 4 * Resources.getSystem().displayMetrics.density
        private val iconWidth = (46 * Resources.getSystem().displayMetrics.density).toInt()
        private val iconHeight = (14 * Resources.getSystem().displayMetrics.density).toInt()
    }

    private val textPaint = Paint()

    init {
        textPaint.isAntiAlias = true
        textPaint.textSize = 10 * Resources.getSystem().displayMetrics.density
    }

    override fun canHandle(uri: Uri): Boolean {
        return true
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        // A null content falls back to a fixed built-in label.
        val text = content ?: "\u6700\u4f73\u52a9\u653b"
        val query = uri.getQueryParameter("name")
                ?: throw RuntimeException("Missing 'name' parameter in url.")
        // Any other name, such as "gift", skips this branch and reaches the exception below.
        if (query == "best_assist") {
            val drawable = context.resources.getDrawable(R.drawable.meipai_live_pk_best_assist_medal_span)
            drawable.setBounds(0,0, iconWidth,iconHeight)
            return BackgroundDrawableSpan(drawable = drawable, content = text, contentPaint = textPaint,
                    horizontalPaddingDp = padding)
        }
        throw RuntimeException("Missing image named '$query'.")
    }
}
