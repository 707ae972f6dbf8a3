/*
 * Reuses ImageSeqPlayer's timing but decodes the single file at path once, when index 0 is
 * reached. That image stays shown for the whole run.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.graphics.BitmapFactory

/**
 * webp 图片播放：解码出的图片显示整个播放时长
 */
class WebPImagePlayer(callBack: IImagePlayer.IDisplayCallBack) : ImageSeqPlayer(callBack) {

    private var path: String? = null

    override fun setDataSource(path: String?, rule: com.teldafen.mobile.meipai.gift.animation.model.GiftRule?) {
        super.setDataSource(path, rule)
        // Kept here because the parent's format field is private.
        this.path = path
    }

    override fun showFrame(index: Int) {
        if (index == 0) {
            BitmapFactory.decodeFile(path)?.let { callBack.imageRefresh(it) }
        }
    }
}
