/*
 * Puts a small medal icon into a chat message by finding the entry's note text in the message and
 * setting an image span over that range. The icon comes from the image cache when present.
 * Otherwise a default medal drawable is shown at once while the logo loads, and on success the
 * loaded bitmap is cached and set as a span over the same range.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.publicchat.OPCuteNewEntry
import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel
import com.yy.mobile.ui.widget.CenterAlignImageSpan
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalBaseEntry

class OPCuteNewModel : BasePublicChatMedalModel() {

    /**
     * Fixed 4dp right margin in pixels, for example 12px at density 3; the left margin stays 0.
     */
    private val marginRight = 4 * Resources.getSystem().displayMetrics.density
    private var marginLeft = 0f

    override fun getSpannable(message: ChannelMessage?, spannable: Spannable?, entity: MedalBaseEntry?): Spannable {
        checkIconVisible(message)
        // Both casts are preconditions: the entry must be an OPCuteNewEntry and the spannable a
        // SpannableStringBuilder, otherwise a ClassCastException is thrown.
        val opCuteNewEntry = entity as OPCuteNewEntry
        val spannableStringBuilder = spannable as SpannableStringBuilder
        val spannableStr: String = spannableStringBuilder.toString()
        val s: CharSequence = spannableStr
        // Only the first occurrence of the note is used. For example, the text "[new] Tom: hi"
        // with the note "[new]" gives a startIdx of 0 and an endIdx of 5.
        val startIdx =s.indexOf(opCuteNewEntry.note).toInt()
        val endIdx = startIdx + opCuteNewEntry.note.length

        val url = opCuteNewEntry.logoUrl
        // With an empty logo URL no span is added and the builder comes back unchanged.
        if (!FP.empty(url)) {
            val drawable = ImageLoader.getBitmapFromCache(url, ImageConfig.smallImageConfig())
            if (drawable != null) {
                setDrawable(drawable, spannableStringBuilder, startIdx, endIdx)
            } else {
                val res = mContext.resources
                val drawableDefault = res.getDrawable(R.drawable.op_default_cute_new_medal)
                setDrawable(drawableDefault, spannableStringBuilder, startIdx, endIdx)

                ImageLoader.loadBitmap(BasicConfig.getInstance().appContext, url, object : ImageLoader.BitmapLoadListener {
                    override fun onLoadFailed(e: Exception) {
                        MLog.info(TAG, "loadBitmap error = ${e.message}")
                    }

                    override fun onResourceReady(bitmap: Bitmap) {
                        ImageLoader.addBitmapToCache(url, BitmapDrawable(res, bitmap), ImageConfig.smallImageConfig())
                        setDrawable(BitmapDrawable(res, bitmap), spannableStringBuilder, startIdx, endIdx)
                    }
                })
            }
        }
        return spannableStringBuilder
    }

    private fun setDrawable(drawable: Drawable?, spannableStringBuilder: SpannableStringBuilder, startIdx: Int, endIdx: Int) {
        drawable?.let {
            // Bounds are a 14dp square, for example 42x42px at density 3.
            val delta = (14 * Resources.getSystem().displayMetrics.density).toInt()
            it.setBounds(0, 0, delta, delta)
        }
        val span = drawable?.let {
            CenterAlignImageSpan(it, marginLeft, marginRight)
        }
        spannableStringBuilder.setSpan(span,
                startIdx, endIdx,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        const val TAG = "OPCuteNewModel"
    }

}
