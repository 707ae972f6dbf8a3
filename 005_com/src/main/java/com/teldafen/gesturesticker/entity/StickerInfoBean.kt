/*
 * Describes one sticker. x and y stay out of equals and hashCode.
 */
package com.teldafen.gesturesticker.entity

/**
 * 贴图：图片贴图有 imgUrl，文字贴图有 text
 */
data class StickerInfoBean(val id: String, val imgUrl: String? = null, val text: String? = null) {
    // 在画面中的位置（画面宽高的比例）
    var x = 0.5f
    var y = 0.5f
}
