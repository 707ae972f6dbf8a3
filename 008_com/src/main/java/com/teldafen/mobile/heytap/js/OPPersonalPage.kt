/*
 * Handles a JS ui call that opens an anchor's personal page: anchorId, sid and ssid are read from
 * the JSON argument and passed, with an Activity, to a YY2OPPersonalPageAction implementation
 * looked up through ApiBridge. A parse failure, a missing implementation and a completed jump each
 * end with one callback carrying a success flag and a message.
 */
package com.teldafen.mobile.heytap.js

import android.app.Activity
import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.heytap.api.YY2OPPersonalPageAction
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

import org.json.JSONException
import org.json.JSONObject

class OPPersonalPage {

    companion object {
        private const val TAG = "OPPersonalPage"
    }

    @JsMethod(
        module = "ui",
        methodName = "opGotoPersonalPage", // 与Js对接的方法
        description = "跳转OPPO主播个人页"
    )
    fun gotoPersonalPage(
        @Param(type = ParamType.CONTEXT) context: Context,
        @Param(type = ParamType.JSON_PARAM)
        json: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ) {
        MLog.info(TAG, "json = $json")
        // optLong yields 0 for absent keys, so {"anchorId":5} gives anchorId 5 with sid and ssid
        // both 0.
        var anchorId = 0L
        var sid = 0L
        var ssid = 0L
        try {
            val jsonObject = JSONObject(json)
            anchorId = jsonObject.optLong("anchorId")
            sid = jsonObject.optLong("sid")
            ssid = jsonObject.optLong("ssid")
        } catch (e: JSONException) {
            // Bad JSON reports failure with the raw input in the message and returns before the
            // lookup.
            callback.invokeCallback(
                DefaultCallback(false, "parse params error, json = $json").toJson()
            )
            return
        }
        // 获取接口实例
        val opApi: YY2OPPersonalPageAction? = ApiBridge.getApi(
            YY2OPPersonalPageAction::class.java
        )
        if (opApi != null) {
            // A non-Activity context is replaced by the activity GlobalActivityManager reports as
            // current.
            val activity: Activity = if (context is Activity) context else GlobalActivityManager.getCurrentActivity()
            opApi.jumpPersonalPage(activity, anchorId, sid, ssid)
            // Success is reported only after jumpPersonalPage returns, with an empty message.
            callback.invokeCallback(DefaultCallback(true, "").toJson())
        } else {
            // 未实现
            val errorMsg = "The interface YY2OPPersonalPageAction has not been implemented."
            MLog.error(TAG, errorMsg)
            callback.invokeCallback(DefaultCallback(false, errorMsg).toJson())
        }
    }
}
