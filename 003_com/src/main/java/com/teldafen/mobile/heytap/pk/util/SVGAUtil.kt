/*
 * Wraps SVGAParser's URL decoding in an Observable. It emits one entity and completes, or it
 * errors with the path in the message when decoding fails.
 */
package com.teldafen.mobile.heytap.pk.util

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.config.BasicConfig
import io.reactivex.Observable
import java.net.URL

/**
 * SVGA 加载：按地址解析出动画，解析失败时发出错误
 */
object SVGAUtil {
    @JvmStatic
    fun loadSVGADynamicEntity(svgaPath: String?): Observable<SVGAVideoEntity> = Observable.create { emitter ->
        SVGAParser(BasicConfig.getInstance().appContext).decodeFromURL(URL(svgaPath), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                emitter.onNext(videoItem)
                emitter.onComplete()
            }

            override fun onError() {
                emitter.onError(Throwable("decode svga fail: $svgaPath"))
            }
        })
    }
}
