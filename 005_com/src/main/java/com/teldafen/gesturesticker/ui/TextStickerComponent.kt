/*
 * Shows stickers that have text as TextViews on a fixed background. Which beans it takes depends
 * only on text being non-null.
 */
package com.teldafen.gesturesticker.ui

import android.view.View
import android.widget.TextView
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.teldafen.gesturesticker.R

/**
 * 文字贴图
 */
open class TextStickerComponent : StickerComponent() {
    override fun accept(bean: StickerInfoBean) = bean.text != null

    override fun createStickerView(bean: StickerInfoBean): View {
        val text = TextView(context)
        text.text = bean.text
        text.setBackgroundResource(R.drawable.gesturesticker_text_bg)
        return text
    }
}
