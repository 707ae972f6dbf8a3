package com.teldafen.mobile.meipai.facesticker.adapter

import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener

internal class MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4x3(private val listener: MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4):
        ProgressListener
{
    override fun onProgress(progress: ProgressInfo?) {
        // Each progress callback restarts the spinner on the holder captured at click time, but
        // only while that holder still shows this sticker.
        if (listener.holder.itemView.tag == listener.item.id) {
            listener.adapter.setLoadingAnim(listener.holder.mImgStickerFaceDownload)
        }
    }
}
