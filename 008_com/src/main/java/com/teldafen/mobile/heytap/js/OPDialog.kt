/*
 * Exposes a JS method in the ui module that shows a dialog built from the title and message of its
 * JSON argument, unless OPDialogCommond reports one already showing, and returns serialized result
 * JSON.
 */
package com.teldafen.mobile.heytap.js

import android.content.Context
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.heytap.dialog.OPDialogCommond
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

public class OPDialog {

    companion object {
        const val TAG = "OPDialog"
    }

    @JsMethod(
        module = "ui",
        methodName = "showOPDialog",
        description = "弹出oppo样式的提醒弹窗"
    )
    public fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CONTEXT) context: Context,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback
    ): String {
        val result = ResultData()

        MLog.info(TAG, param)
        // When a dialog is already showing, nothing is parsed or shown and only a log line is
        // written.
        if (!OPDialogCommond.getIsOPDialogCommondShow()) {
            // Malformed param makes JSONObject throw JSONException, which propagates to the
            // caller; a missing title or message falls back to an empty string.
            val json = JSONObject(param)
            val title = json.optString("title", "")
            val message = json.optString("message", "")
            val alertDialog = OPDialogCommond.instance(title, message);
            if (!alertDialog.isAdded) {
                // The cast requires the context to be a FragmentActivity, and the isAdded check
                // keeps the same fragment instance from being shown a second time.
                alertDialog.show((context as FragmentActivity).supportFragmentManager, OPDialog.TAG)
            }
        } else {
            MLog.info(TAG, "OPDialog is show or contextHolder is null")
        }
        return JsonParser.toJson(result)
    }

}
