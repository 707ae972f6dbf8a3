/*
 * Handles a click on one sticker cell by starting the download of that item's sticker file, keyed
 * by its id. The adapter, item and holder are kept as fields so that the three callbacks can reach
 * them.
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import android.view.View

import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.yy.mobile.pluginstartlive.component.cover.preview.utils.AIFileDownloadHelper

/**
 * Function: 贴纸下载
 */
internal class MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4(val adapter: MeipaiFaceStickerSubAdapter,
                                                                   val item: MPEmotionFilterConfigV2,
                                                                   val holder: MeipaiFaceStickerSubAdapter.StickerViewHolder)
    : View.OnClickListener {

    override fun onClick(v: View?) {

        // Each of the three callbacks is given this listener rather than the fields themselves.
        AIFileDownloadHelper.downloadStickerFile(item.stickerFile, item.id,
                MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4x1(this), MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4x2(this),
                MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4x3(this))
    }
}
