/*
 * Tracks the gesture and the sticker currently in use, and ignores a request to apply the same
 * value again unless the request comes from a resume. resumeGestureSticker replays both stored
 * values with the resume flag set, which bypasses that check. Applying a value here only assigns
 * the field.
 */
package com.teldafen.mobile.vivoanchor.component.interactive

import android.os.Bundle

import com.teldafen.gesturesticker.entity.GestureInfoBean
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.log.MLog

/**
 * Description : vivo 美妆贴图
 */
class VivoAnchorInteractivePresenter : MvpPresenter<VivoAnchorInteractiveComponent>() {

    // 當前使用的手勢
    private var usingGesture : GestureInfoBean? = null
    // 當前使用的貼圖
    private var usingSticker : StickerInfoBean? = null
    companion object{
        const val TAG = "VivoAnchorInteractivePresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 手勢識別
     */
    private fun onApplyGesture(bean: GestureInfoBean?, isFromResume:Boolean = false) {
        // The comparison uses equals, so passing null while nothing is set also returns early.
        if (bean == usingGesture && !isFromResume) {
            MLog.info(TAG, "using the same GestureInfoBean")
            return
        }
        usingGesture = bean
    }

    /**
     * 貼圖
     */
    private fun onApplySticker(bean: StickerInfoBean?, isFromResume:Boolean = false) {
        if (bean == usingSticker && !isFromResume) {
            MLog.info(TAG, "using the same StickerInfo")
            return
        }
        usingSticker = bean
    }


    /**
     * 恢復當前的手勢和貼圖效果
     */
    private fun resumeGestureSticker() {
        // 重新apply gesture && sticker
        usingGesture?.let {
            onApplyGesture(it, true)
        }
        usingSticker?.let {
            onApplySticker(it, true)
        }
    }
}
