/*
 * Builds a UserLevelSpan from the level number in the content text and passes a 4dp margin twice.
 * The URI is never read.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.style.ReplacementSpan
import com.teldafen.mobile.meipai.chat.codec.img.span.UserLevelSpan

class MPCMUserLevelCreator : MPCMImageCreator {

    companion object {
        private val margin = (4 * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun canHandle(uri: Uri): Boolean {
        return true
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        val level = getUserLevel(content)
        return UserLevelSpan(context, level, margin, margin, 1f)
    }

    private fun getUserLevel(content: String?): Int {
        // "Lv12" and "12" both give 12, while null, "Lv" or "LvX" give 1.
        return content?.removePrefix("Lv")?.toIntOrNull() ?: 1
    }
}
