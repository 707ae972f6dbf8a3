/*
 * Keeps the list of stickers on the live camera picture. Add, move and remove update the list,
 * draw or clear the sticker through LiveCameraEffects, then post a copy in
 * OnStickersChanged_EventArgs. Adding a present bean, or moving or removing an absent one, posts
 * nothing.
 */
package com.teldafen.gesturesticker.core

import com.teldafen.gesturesticker.entity.OnStickersChanged_EventArgs
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.yy.mobile.RxBus
import com.yy.mobile.pluginstartlive.media.camera.LiveCameraEffects

/**
 * 贴图画在开播画面上，每次增删移动后通知贴图组件；素材列表地址由各渠道给出
 */
abstract class GestureStickerCoreImpl : IGestureStickerCore {

    // 貼圖列表地址
    protected abstract var STICKER_TEST_URL: String

    // 手勢識別地址
    protected abstract var GESTURE_TEST_URL: String

    private val usingStickers = ArrayList<StickerInfoBean>()

    override val stickers: List<StickerInfoBean>
        get() = ArrayList(usingStickers)

    override fun addSticker(bean: StickerInfoBean) {
        // Data class equality covers only id, imgUrl and text, so an equal bean is skipped
        // whatever its x and y.
        if (bean in usingStickers) return
        usingStickers.add(bean)
        LiveCameraEffects.drawSticker(bean.id, bean.x, bean.y)
        notifyChanged()
    }

    override fun moveSticker(bean: StickerInfoBean, x: Float, y: Float) {
        if (bean !in usingStickers) return
        // Keeps the position inside the picture: for example, 1.3 becomes 1.0 and -0.2 becomes
        // 0.0.
        bean.x = x.coerceIn(0f, 1f)
        bean.y = y.coerceIn(0f, 1f)
        LiveCameraEffects.drawSticker(bean.id, bean.x, bean.y)
        notifyChanged()
    }

    override fun removeSticker(bean: StickerInfoBean) {
        if (!usingStickers.remove(bean)) return
        LiveCameraEffects.clearSticker(bean.id)
        notifyChanged()
    }

    private fun notifyChanged() {
        RxBus.getDefault().post(OnStickersChanged_EventArgs(stickers))
    }
}
