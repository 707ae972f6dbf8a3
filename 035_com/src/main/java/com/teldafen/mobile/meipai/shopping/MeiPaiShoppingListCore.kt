/*
 * Decides whether an anchor is on a live-shopping white list. It looks up the anchor's mpuid
 * through MeiPaiUserInfoCore, then checks that mpuid against a list fetched over HTTP from a URL
 * chosen by environment. The fetched list is cached in whiteList and reused until forceRefresh is
 * set or the list is empty; clearShoppingWhiteList empties it.
 */
package com.teldafen.mobile.meipai.shopping

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.CommonParamUtil
import io.reactivex.Single
import org.json.JSONObject

object MeiPaiShoppingListCore {
    const val TAG = "MeiPaiShoppingListCore"

    private val SHOPPING_LIST_URL =
            if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test) "http://test.shoplist.example/whitelist/liveShopping" else "http://shoplist.example/whitelist/liveShopping"

    // Cached mpuids from the last successful white list request
    private var whiteList = listOf<Long>()
    /**
     * An empty cache counts as never fetched, so if the server returns an empty list, every call
     * sends a new request.
     */
    fun anchorInShoppingList(anchorUid: Long, forceRefresh: Boolean = false): Single<Boolean> {
        return MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(anchorUid)
                .flatMap {
                    val anchorMpUid = it.mpuid
                    if (forceRefresh || whiteList.isEmpty()) {
                        requestShoppingWhiteList().map { result ->
                            result.contains(anchorMpUid)
                        }
                    } else {
                        Single.just(whiteList.contains(anchorMpUid))
                    }
                }
    }

    /**
     * Nothing is sent until the Single is subscribed, and each subscription sends a fresh request
     * that overwrites the cache on success.
     */
    fun requestShoppingWhiteList(): Single<List<Long>> {
        return Single.create<List<Long>> { emitter ->
            val param = CommonParamUtil.fillCommonParam()
            RequestManager.instance().submitStringQueryRequest(SHOPPING_LIST_URL, param,
                    ResponseListener {
                        try {
                        val json = JSONObject(it)
                        // The reply is accepted only when code equals 0; otherwise the Single
                        // fails and the cache is left as it was.
                        if (json.opt("code") != 0) {
                            emitter.onError(RuntimeException("requestMPBasicUserInfo error: code != 0"))
                            return@ResponseListener
                        }
                        val data = json.optJSONArray("data")
                        // The cache is replaced before success is emitted, so later calls without
                        // forceRefresh read this list.
                        whiteList = BaseNetDataUtil.getMGson().fromJson(
                                data.toString(),
                                object : TypeToken<List<Long>>() {}.type)
                        emitter.onSuccess(whiteList)
                        } catch (e: Exception) {
                            MLog.error(TAG, "requestShoppingWhiteList parse error", e)
                            emitter.onError(e)
                        }
                    },
                    object : ResponseErrorListener { override fun onErrorResponse(it: RequestError) {
                        // Transport errors fail the Single and keep the previous cache.
                        emitter.onError(it)
                        MLog.error(TAG, "requestShoppingWhiteList error: error is $it", it)
                    } }
            )
        }
    }

    fun clearShoppingWhiteList() {
        whiteList = emptyList()
    }
}
