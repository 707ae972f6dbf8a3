/*
 * Serialises the flag and message into the JSON string passed to JS callbacks.
 */
package com.teldafen.mobile.heytap.js

import org.json.JSONObject

/**
 * JS 方法回给页面的结果：{"result": true/false, "msg": "..."}
 */
class DefaultCallback(val result: Boolean, val msg: String) {
    fun toJson(): String = JSONObject().put("result", result).put("msg", msg).toString()
}
