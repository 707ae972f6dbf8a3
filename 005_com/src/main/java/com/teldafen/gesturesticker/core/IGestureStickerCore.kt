/*
 * Lets the UI add, move and remove stickers on the live picture and read the current list.
 */
package com.teldafen.gesturesticker.core

import com.teldafen.gesturesticker.entity.StickerInfoBean

/**
 * 手势与贴图 core：开播画面上的贴图
 */
interface IGestureStickerCore {
    val stickers: List<StickerInfoBean>

    fun addSticker(bean: StickerInfoBean)

    fun moveSticker(bean: StickerInfoBean, x: Float, y: Float)

    fun removeSticker(bean: StickerInfoBean)
}
