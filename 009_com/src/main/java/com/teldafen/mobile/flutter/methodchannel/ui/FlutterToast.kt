/*
 * Handles the ui module's showToast call from Flutter by showing the map's text entry as a single
 * toast and replying 0.
 */
package com.teldafen.mobile.flutter.methodchannel.ui

import com.duowan.mobile.flutterannotation.FlutterMethod
import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.duowan.mobile.flutterannotation.Param
import com.duowan.mobile.flutterannotation.ParamType
import com.yy.mobile.ui.utils.SingleToastUtil

class FlutterToast {

    @FlutterMethod(module = "ui", methodName = "showToast")
    fun showToast(
            @Param(type = ParamType.FLUTTER_CALLBACK) callback: FlutterMethodResult,
            @Param(type = ParamType.FLUTTER_PARAM) param: Any?) {
        // A null or non-map argument, or a missing or non-string text, throws a cast exception, so
        // the callback is never answered.
        val map: Map<String, Any> = param as Map<String, Any>
        val text = map["text"] as String
        // position is required but not used by the toast
        val position = map["position"] as Int

        SingleToastUtil.showToast(text)

        callback.result(0)
    }
}
