/*
 * Declares the live-room config repository. It returns configs of a requested class, or the
 * extensible-slot show-time config paired with its component configs, as RxJava Singles. It also
 * provides a helper for plain string GET requests.
 */
package com.teldafen.mobile.meipai.config

import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.config.data.MPExtensibleShowTimeConfig
import com.teldafen.mobile.meipai.config.data.MPLiveConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import io.reactivex.Single

/**
 * 直播间配置：按配置类取配置列表；扩展位配置带展示时长
 */
interface MPLiveConfigRepo {
    fun <Config : MPLiveConfig> requestConfig(cls: Class<Config>): Single<List<Config>>

    fun requestExtensibleConfig(): Single<Pair<MPExtensibleShowTimeConfig, List<MPExtensibleComponentConfig>>>
}

/**
 * http GET, no parameters when param is null
 */
internal fun requestGet(url: String, param: RequestParam?, listener: ResponseListener<String>, errorListener: ResponseErrorListener) {
    // A null param is replaced with an empty RequestParam, so the request carries no query
    // parameters.
    RequestManager.instance().submitStringQueryRequest(url, param ?: RequestParam(), listener, errorListener)
}
