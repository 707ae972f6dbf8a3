/*
 * Lets web pages check youth mode and open its dialog through the bridge's app-safe-model API,
 * doing nothing when that API is unavailable.
 */
package com.teldafen.mobile.meipai.js

import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.activity.GlobalActivityManager

class MeipaiJsComponent {

    @JsMethod(module = "ui", methodName = "isYoungsterMode", description = "是否已开启青少年模式")
    fun isYoungsterMode(@Param(type = ParamType.JSON_PARAM) uidStr: String) = ApiBridge.getApi(YY2MPAppSafeModelAction::class.java)?.isAppSafeModel?.let { isYoungster ->
        if (isYoungster) {
            showYoungsterDialog()
        }
        isYoungster
    } ?: false

    @JsMethod(module = "ui", methodName = "showYoungsterDialog", description = "弹窗青少年模式")
    fun showYoungsterDialog() {
        ApiBridge.getApi(YY2MPAppSafeModelAction::class.java)?.showSafeModelDialog(GlobalActivityManager.getCurrentActivity() as Context)
    }
}
