/*
 * Fetches the live room config list from the nav config endpoint and returns the items of the one
 * page whose type code maps to the requested config class. A caller's request becomes a Single
 * that issues the GET on subscription, and the response body goes through parse, which reads every
 * page generically and then re-reads the matching page's items as the requested class. The
 * extensible component page also yields its three show-time values, paired with the items. Parse
 * failures and transport errors both end the Single with onError, and a successful parse ends it
 * with onSuccess.
 */
package com.teldafen.mobile.meipai.config

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.config.data.MPChatGuideConfig
import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfig
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.config.data.MPExtensibleShowTimeConfig
import com.teldafen.mobile.meipai.config.data.MPLiveConfig
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.live.basedata.BaseNetData
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.ParameterizedTypeImpl
import io.reactivex.Single
import java.lang.reflect.Type
import java.util.NoSuchElementException

/**
 * Loads live room configs from the nav config service and picks the page
 * whose type maps to the requested config class.
 */
class MPLiveRemoteConfigRepo : MPLiveConfigRepo {

    /**
     * Sample response in the same shape as the remote one: a list of pages, each with a type code
     * and its own item array. requestConfigAndTime parses it in place of a network response when
     * MOCK is true.
     */
    private val mockData: String = """
          {
            "code": 0,
            "message": "",
            "data": [
              {
                "limitNum": -1,
                "biz": "config",
                "code": 0,
                "name": "发言引导",
                "sort": 0,
                "id": 103133,
                "type": 10003,
                "subbiz": "idx",
                "status": 1,
                "isLastPage": 1,
                "data": [
                    {
                        "id": 667,
                        "title": "道路千万条",
                        "sex": 1
                    },
                    {
                        "id": 666,
                        "title": "安全第一条",
                        "sex": 1
                    },
                    {
                        "id": 665,
                        "title": "行车不规范",
                        "sex": 1
                    },
                    {
                        "id": 664,
                        "title": "亲人两行泪",
                        "sex": 1
                    },
                    {
                        "id": 663,
                        "title": "起来",
                        "sex": 0
                    },
                    {
                        "id": 663,
                        "title": "不要做奴隶的人们",
                        "sex": 0
                    },
                    {
                        "id": 663,
                        "title": "把我们的血肉",
                        "sex": 0
                    },
                    {
                        "id": 663,
                        "title": "铸成新的长城",
                        "sex": 0
                    }
                ]
              },
              {
                "limitNum": -1,
                "biz": "config",
                "code": 0,
                "name": "扩展位",
                "sort": 0,
                "id": 103134,
                "type": 10004,
                "subbiz": "idx",
                "status": 1,
                "leftTopShowTime": 4,
                "rightTopShowTime": 6,
                "rightBottomShowTime": 10,
                "isLastPage": 1,
                "data": [
                    {
                        "action": "https://www.live-portal.example",
                        "actionType": 200,
                        "id": 1,
                        "image": "http://files.live-cdn.example/MmI3MjA3ODItNWRjYS00NDgyLTkzN2YtNWYzMDQyZmU4ZmVm.jpg",
                        "title": "所有人都看到的图片",
                        "yyMobile": "yymobile://Web/Features/5/Url/https%253A%252F%252Fwww.live-portal.example",
                        "showTarget": 3,
                        "showType": 0,
                        "showPosition": 1
                    },
                    {
                        "action": "https://www.live-portal.example",
                        "actionType": 200,
                        "id": 2,
                        "image": "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561540727&di=fe8102c9f12e1ee95b3ab0025d911199&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.9ku.com%2Fgeshoutuji%2Fsingertuji%2F4%2F45301%2F45301_6.jpg",
                        "title": "只有观众看到的图片",
                        "yyMobile": "yymobile://Web/Features/5/Url/https%253A%252F%252Fwww.live-portal.example",
                        "showTarget": 1,
                        "showType": 0,
                        "showPosition": 1
                    },
                    {
                        "action": "https://www.live-portal.example",
                        "actionType": 200,
                        "id": 3,
                        "image": "",
                        "title": "只有主播看到的主播任务",
                        "yyMobile": "",
                        "showTarget": 2,
                        "showType": 1,
                        "showPosition": 2
                    },
                    {
                        "action": "https://www.live-portal.example",
                        "actionType": 200,
                        "id": 4,
                        "image": "",
                        "title": "只有观众看到的主播任务",
                        "yyMobile": "",
                        "showTarget": 1,
                        "showType": 1,
                        "showPosition": 2
                    },
                    {
                        "action": "https://www.live-portal.example",
                        "actionType": 200,
                        "id": 5,
                        "image": "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561540727&di=fe8102c9f12e1ee95b3ab0025d911199&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.9ku.com%2Fgeshoutuji%2Fsingertuji%2F4%2F45301%2F45301_6.jpg",
                        "title": "所有人都看到的图片",
                        "yyMobile": "yymobile://Web/Features/5/Url/https%253A%252F%252Fwww.live-portal.example",
                        "showTarget": 3,
                        "showType": 0,
                        "showPosition": 2
                    },
                    {
                        "id": 6,
                        "showTarget": 1,
                        "showType": 2,
                        "showPosition": 2
                    },
                    {
                        "id": 7,
                        "showTarget": 1,
                        "showType": 3,
                        "showPosition": 1
                    },
                    {
                        "id": 8,
                        "showTarget": 1,
                        "showType": 4,
                        "showPosition": 1
                    }
                ]
              },
              {
                "limitNum": -1,
                "biz": "config",
                "code": 0,
                "name": "公告",
                "sort": 0,
                "id": 103135,
                "type": 10005,
                "subbiz": "idx",
                "status": 1,
                "isLastPage": 1,
                "data": [
                    {
                        "id": 1,
                        "title": "大家好，我是测试公告",
                        "showTarget": 3
                    },
                    {
                        "id": 2,
                        "title": "大家好，我是只有观众看到的测试公告",
                        "showTarget": 1
                    },
                    {
                        "id": 3,
                        "title": "大家好，我是只有主播看到的测试公告",
                        "showTarget": 2
                    }
                ]
              },
              {
                "limitNum": -1,
                "biz": "config",
                "code": 0,
                "name": "表情贴纸",
                "sort": 0,
                "id": 103136,
                "type": 10006,
                "subbiz": "idx",
                "status": 1,
                "isLastPage": 1,
                "data": [
                    {
                        "id": 671,
                        "image": "",
                        "category": 1,
                        "file": "http://files.live-cdn.example/NDFhMTA1OGUtMzcxOC00YWFlLWE2NDgtNDFjZWJlNzAyN2Ni.zip"
                    }
                ]
              }
            ]
          }
        """.trimIndent()

    /**
     * A getter, so the environment is checked again on each request: the production setting
     * selects the production host, and any other setting selects the test host.
     */
    internal val url: String
        get() = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product)
            "https://config.live-portal.example/nav/config"
        else
            "https://config-test.live-portal.example/nav/config"

    companion object {
        private const val TAG = "MPLiveConfigRepo"

        /**
         * Values of a page's "type" field. Only codes listed in configClsMap can be matched by
         * parse.
         */
        private const val CHAT_GUIDE = 10003
        private const val EXTENSIBLE_COMPONENT = 10004
        private const val CHAT_NOTICE = 10005
        private const val EMOTION_FILTER = 10006
        private const val EMOTION_FILTER_V2 = 10011

        /**
         * A page whose type is missing here gets a null class, which never equals the requested
         * class, so parse skips it.
         */
        private val configClsMap: Map<Int, Class<out MPLiveConfig>> = mapOf(
                CHAT_GUIDE to MPChatGuideConfig::class.java,
                EXTENSIBLE_COMPONENT to MPExtensibleComponentConfig::class.java,
                CHAT_NOTICE to MPChatNoticeConfig::class.java,
                EMOTION_FILTER to MPEmotionFilterConfig::class.java,
                EMOTION_FILTER_V2 to MPEmotionFilterConfigV2::class.java
        )

        /**
         * When true, requestConfigAndTime parses mockData and makes no network call.
         */
        private const val MOCK = false
    }

    /**
     * One page of the response. DATA is left open, so Gson reads the page's item array into
     * generic maps and lists, and parse converts it later. Only the extensible component page's
     * show-time values are ever read.
     */
    data class MPConfigPageData<DATA>(
            @SerializedName("id")               val id: Int,
            @SerializedName("name")             val name: String,
            @SerializedName("type")             val type: Int,
            @SerializedName("biz")              val biz: String,
            @SerializedName("leftTopShowTime")  val leftTopShowTime: Int,
            @SerializedName("rightTopShowTime") val rightTopShowTime: Int,
            @SerializedName("rightBottomShowTime") val rightBottomShowTime: Int,
            @SerializedName("data")             val data: DATA
    )

    /**
     * Keeps only the item list and drops the show-time half of the pair.
     */
    override fun <Config : MPLiveConfig> requestConfig(cls: Class<Config>): Single<List<Config>> {
        return requestConfigAndTime(cls).map {
            it.second
        }
    }

    /**
     * Single.create defers the work until subscription, so each subscriber triggers its own
     * request and parse.
     */
    private fun <Config : MPLiveConfig> requestConfigAndTime(cls: Class<Config>): Single<Pair<MPExtensibleShowTimeConfig?,List<Config>>> {

        return Single.create<Pair<MPExtensibleShowTimeConfig?,List<Config>>> { emitter ->
            if (MOCK) {
                // The mock path parses and emits synchronously inside the subscription, and the
                // return skips the network call.
                val localData = this.mockData
                val output = this.parse(localData, cls)
                emitter.onSuccess(output)
                return@create
            }

            // The response body is parsed on the callback; a missing page fails the Single there.
            requestGet(url, null, ResponseListener<String> {
                // Any parse exception, including malformed JSON, is routed to onError, and the
                // labelled return keeps onSuccess from running after it.
                val output = try { this.parse(it, cls) } catch (e: Exception) { return@ResponseListener emitter.onError(e) }
                emitter.onSuccess(output)

            }, MPLiveRemoteConfigRepoResponseErrorListener(emitter))
        }
    }

    /**
     * Walks the pages in response order and stops at the first page whose mapped class equals cls,
     * so later pages of the same type are ignored. Example: for MPChatNoticeConfig with pages of
     * type 10003, 10004 and 10005, the first two map to other classes and 10005 matches, giving
     * the pair (null, notice items). A null data list or no matching page leads to the
     * NoSuchElementException at the end.
     */
    internal fun <Config : MPLiveConfig> parse(rsp: String, cls: Class<Config>): Pair<MPExtensibleShowTimeConfig?,List<Config>> {
        val parser = BaseNetDataUtil.getMGson()
        // An anonymous TypeToken keeps the generic page-list type, which plain class literals
        // would erase.
        val netData = BaseNetDataUtil.getMGson().fromJson<BaseNetData<List<MPConfigPageData<*>>>>(rsp, object : TypeToken<BaseNetData<List<MPConfigPageData<*>>>>() {}.type)
        netData.data?.forEach {
            val configCls = configClsMap[it.type]
            if (configCls == cls) {
                // Config is not reified, so the List-of-cls type is assembled at run time for Gson
                // instead of through a TypeToken.
                val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(cls))
                // Round trip: the page's items, already parsed into generic maps, are serialized
                // back to JSON and read again as the concrete class.
                val config = parser.fromJson<List<Config>>(parser.toJson(it.data), type)
                // Only the extensible component page carries show times. With the mock page, 4, 6
                // and 10 become left-top, right-top and right-bottom, and every other class gets
                // null.
                val time = if (configCls == MPExtensibleComponentConfig::class.java) {
                    MPExtensibleShowTimeConfig(
                            it.leftTopShowTime,
                            it.rightTopShowTime,
                            it.rightBottomShowTime)
                } else {
                    null
                }
                MLog.info(TAG, "cls = $cls\nconfig = $config")
                MLog.info(TAG, "time = $time")
                // forEach is inline, so this return leaves parse itself with the first match.
                return time to config
            }
        }
        throw NoSuchElementException("No config of $cls found.")
    }

    /**
     * Because cls here is MPExtensibleComponentConfig, parse always builds a non-null show-time
     * config for this pair before MPLiveRemoteConfigRepoRequestExtensibleConfigClosure maps it to
     * the result type.
     */
    override fun requestExtensibleConfig(): Single<Pair<MPExtensibleShowTimeConfig, List<MPExtensibleComponentConfig>>> {
        return requestConfigAndTime<MPExtensibleComponentConfig>(MPExtensibleComponentConfig::class.java).map(MPLiveRemoteConfigRepoRequestExtensibleConfigClosure)
    }
}
