/*
 * Handles a JS data call that subscribes to a user: the uid comes from the JSON argument, or from
 * the current channel's top mic when it is not positive, and the request runs through
 * ISubscribeCore with its completion or error sent to the JS callback.
 */
package com.teldafen.mobile.heytap.js

import android.annotation.SuppressLint

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

class OPSubscribe {

    companion object {
        private const val TAG = "OPSubscribe"
    }

    @JsMethod(
        module = "data",
        methodName = "opSubscribe", // 与Js对接的方法
        description = "关注指定uid用户，如果没有uid参数，那么会尝试关注当前直播间的开播主播"
    )    @SuppressLint("CheckResult")
    fun subscribe(
        @Param(type = ParamType.JSON_PARAM)
        json: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ) {
        MLog.info(TAG, "json = $json")
        var uid: Long = 0
        try {
            val jsonObject = JSONObject(json)
            // optLong gives 0 for a missing uid, so {} reaches the top-mic fallback below rather
            // than an error.
            uid = jsonObject.optLong("uid")
        } catch (e: JSONException) {
            callback.invokeCallback(
                DefaultCallback(false, "parse params error, json = $json").toJson()
            )
            return
        }
        if (uid <= 0) {
            // 没有uid时取当前直播间的开播主播
            uid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
        }
        MLog.info(TAG, "expectUid = $uid")
        // If the fallback is not positive either, no request is made and the callback is not
        // invoked.
        if (uid > 0) {
            // The Disposable returned by subscribe is discarded, which the CheckResult suppression
            // allows; the callback fires once, on completion or on error.
            ICoreManagerBase.getCore<ISubscribeCore>(ISubscribeCore::class.java)
                .subscribeObservable(uid)
                .subscribe(Action {
                    callback.invokeCallback(DefaultCallback(true, "").toJson())
                }, Consumer<Throwable> {
                    // A null error message is sent as an empty string.
                    callback.invokeCallback(DefaultCallback(false, it.message ?: "").toJson())
                })
        }
    }
}
