/*
 * Handles a failed request for the sticker cell clicked in the adapter by logging the error and
 * showing a toast. It then rebinds every cell, so the cell reads its download state again from
 * AIFileDownloadHelper.
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.log.MLog

internal class MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4x2(private val listener: MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4): ResponseErrorListener{
    override fun onErrorResponse(error: RequestError?) {
        MLog.info(MeipaiFaceStickerSubAdapter.TAG, "-- onBindViewHolder error msg: $error")
        Toast.makeText(listener.adapter.mContext, "网络不给力", 0).show()
        listener.adapter.notifyDataSetChanged()
    }

}
