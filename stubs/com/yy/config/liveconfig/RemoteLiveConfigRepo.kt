// Stand-in for the host's live config center: fetches the config page at `url` (json
// {code, data: [{type, data: [...]}]}) and parses the entries of the page whose type maps to the
// class asked for.
package com.yy.config.liveconfig

import com.google.gson.JsonParser
import com.yy.config.liveconfig.data.LiveConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yymobile.core.live.basedata.BaseNetDataUtil
import io.reactivex.Single

abstract class RemoteLiveConfigRepo : LiveConfigRepo {
    abstract val configClsMap: Map<Int, Any>

    abstract val url: String

    override fun <C : LiveConfig> requestConfig(cls: Class<C>, useCache: Boolean): Single<List<C>> =
        Single.create { emitter ->
            RequestManager.instance().submitStringQueryRequest(url, RequestParam(), object : ResponseListener<String> {
                override fun onResponse(response: String) {
                    try {
                        emitter.onSuccess(parse(response, cls))
                    } catch (e: Exception) {
                        emitter.tryOnError(e)
                    }
                }
            }, object : ResponseErrorListener {
                override fun onResponseError(error: Throwable?, handled: Boolean) {
                    emitter.tryOnError(error ?: Exception("config request failed"))
                }
            })
        }

    override fun <C : LiveConfig> requestConfigFromCache(cls: Class<C>): List<C>? = null

    private fun <C : LiveConfig> parse(response: String, cls: Class<C>): List<C> {
        val gson = BaseNetDataUtil.getMGson()
        val pages = JsonParser.parseString(response).asJsonObject.getAsJsonArray("data")
        for (page in pages) {
            val obj = page.asJsonObject
            if (configClsMap[obj.get("type").asInt] == cls) {
                return obj.getAsJsonArray("data").map { gson.fromJson(it, cls) }
            }
        }
        throw NoSuchElementException("No config of $cls found.")
    }
}
