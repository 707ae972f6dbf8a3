/*
 * Exposes ui.opShowPersonalCard to web pages: it reads uid and isAnchor from the JSON, finds a
 * FragmentActivity and shows OPPersonalCardComponent. Every path invokes the callback exactly
 * once. It passes false and a message when parsing fails, the uid is 0 or less, or no activity is
 * found, and true with an empty message after the card is shown.
 */
package com.teldafen.mobile.heytap.js

import android.content.Context
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import org.json.JSONException
import org.json.JSONObject

class OPPersonalCard {

    companion object {
        private const val TAG = "OPPersonalCard"
    }

    @JsMethod(
        module = "ui",
        methodName = "opShowPersonalCard",
        description = "弹出OPPO用户名片"
    )
    fun showPersonalCard(
        @Param(type = ParamType.CONTEXT) context: Context?,
        @Param(type = ParamType.JSON_PARAM) json: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ) {
        MLog.info(TAG, "json = $json")
        val uid: Long
        val isAnchor: Boolean
        try {
            val jsonObject = JSONObject(json)
            // optLong gives 0 for a missing or non-numeric uid, which the check below rejects.
            uid = jsonObject.optLong("uid")
            isAnchor = jsonObject.optBoolean("isAnchor")
        } catch (e: JSONException) {
            callback.invokeCallback(DefaultCallback(false, "parse params error, json = $json").toJson())
            return
        }
        // The passed context is used first; otherwise the current activity is used if it is a
        // FragmentActivity.
        val activity = context as? FragmentActivity ?: GlobalActivityManager.getCurrentActivity() as? FragmentActivity
        if (uid <= 0 || activity == null) {
            callback.invokeCallback(DefaultCallback(false, "uid = $uid, activity = $activity").toJson())
            return
        }
        // from is 0 for an anchor and 1 otherwise.
        OPPersonalCardComponent.Builder().uid(uid).isAnchor(isAnchor).from(if (isAnchor) 0 else 1).build()
            .show(activity.supportFragmentManager, "OPPersonalCardComponent")
        callback.invokeCallback(DefaultCallback(true, "").toJson())
    }
}
