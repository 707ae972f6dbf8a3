/*
 * Handles a finished sticker download. It applies the downloaded file path as a low-level effect,
 * saves the item as a sticker on the owning adapter, marks its id as the current sticker and
 * redraws the list so the selection shows.
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import com.yy.mobile.http.ResponseListener
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.LevelOfEffect
import com.yymobile.core.ICoreManagerBase

/**
 * Function: 贴纸下载完成：戴上贴纸，记为最近使用，并刷新选中
 */
internal class MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4x1(private val listener: MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4) :
        ResponseListener<String> {
    override fun onResponse(path: String) {
        ICoreManagerBase.getCore(IStickerFilterCore::class.java).setEffectByLevel(path, LevelOfEffect.LOW)
        listener.adapter.saveSticker(listener.item)
        // Stored as a string to match the view model, where "" means no sticker.
        listener.adapter.mViewModel?.mCurrentSticker = listener.item.id.toString()
        listener.adapter.notifyDataSetChanged()
    }
}
