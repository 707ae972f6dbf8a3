/*
 * The request and reply share main type 3123 and use subtypes 1 and 2.
 */
package com.teldafen.mobile.heytap.turntable.core

import com.teldafen.mobile.heytap.core.OPJsonMessage
import org.json.JSONObject

/**
 * 大转盘服务：查询频道内转盘是否开放，回包 json 为 {"result":0,"iconUrl":".."}。
 */
object TurntableProtocol {
    const val MAX = 3123

    class PQueryLotteryOpenReq : OPJsonMessage(MAX, 1)

    class PQueryLotteryOpenRsp : OPJsonMessage(MAX, 2) {
        /**
         * An empty body reads as result -1 and an empty icon. Every access parses the json again.
         */
        val result: Int get() = if (message.isEmpty()) -1 else JSONObject(message).optInt("result", -1)
        val iconUrl: String get() = if (message.isEmpty()) "" else JSONObject(message).optString("iconUrl")
    }
}
