/*
 * Shows stickers that have an imgUrl as images, loaded through Glide with a placeholder. A bean
 * with both imgUrl and text also appears in the text component.
 */
package com.teldafen.gesturesticker.ui

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.teldafen.gesturesticker.R

/**
 * 图片贴图
 */
open class ImgStickerComponent : StickerComponent() {
    override fun accept(bean: StickerInfoBean) = bean.imgUrl != null

    override fun createStickerView(bean: StickerInfoBean): View {
        val image = ImageView(context)
        Glide.with(this).load(bean.imgUrl).placeholder(R.drawable.gesturesticker_placeholder).into(image)
        return image
    }
}
