/*
 * Downloads the gift config file to filePath and emits the same params object. noNeedParaser tells
 * the caller whether the file can be parsed.
 */
package com.teldafen.mobile.meipai.gift.core.config

import com.yy.mobile.http.DownloadRequest
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.net.RequestMonitor
import com.yy.mobile.util.log.MLog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 下载礼物配置文件到 [GiftConfigParams.filePath]；失败时置 noNeedParaser，由调用方重试
 */
class GiftConfigRequestOnSubscribe(private val giftConfigParams: GiftConfigParams) : ObservableOnSubscribe<GiftConfigParams> {

    override fun subscribe(emitter: ObservableEmitter<GiftConfigParams>) {
        // Success clears noNeedParaser, so the caller goes on to parse the downloaded file.
        val request = DownloadRequest(giftConfigParams.url, giftConfigParams.filePath, ResponseListener<Any> {
            giftConfigParams.noNeedParaser = false
        }, object : ResponseErrorListener {
            override fun onErrorResponse(error: RequestError) {
                MLog.info(MPGiftConfigParser.TAG, "download giftConfig error: $error")
                // Failure sets noNeedParaser; downLoadCount and any retry belong to the caller.
                giftConfigParams.noNeedParaser = true
            }
        }, { }, false)
        RequestMonitor(request).run()
        // Emitted only after run returns, carrying whichever flag the listener set.
        emitter.onNext(giftConfigParams)
    }
}
