/*
 * JS methods for the fans ranking page. The app version comes from the YY2MPInfoAction bridge. The
 * anchor id and live id come from a query for the current video info and are answered
 * asynchronously through the callback.
 */
package com.teldafen.mobile.meipai.js

import android.annotation.SuppressLint
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

/**
 * 粉丝榜 H5 页面取的美拍信息：美拍版本、当前直播的美拍主播 id 与直播 id
 */
class MeipaiFansRank {

    companion object {
        const val TAG = "MeipaiFansRank"
    }

    @JsMethod(module = "data", methodName = "appVersion", description = "美拍版本")
    fun getAppVersion(@Param(type = ParamType.JSON_PARAM) params: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) {
        // A null bridge or null info yields an empty version instead of failing.
        val version = ApiBridge.getApi(YY2MPInfoAction::class.java)?.mPInfo?.mpVersion ?: ""
        MLog.info(TAG, "appVersion = $version")
        // Unlike the consumers in MeipaiBasicInfoConsumers, these callbacks pass raw strings
        // without quotes.
        callback.invokeCallback(version)
    }

    /**
     * 不在频道里（查不到视频信息）时回调 "0"
     */
    @SuppressLint("CheckResult")
    @JsMethod(module = "data", methodName = "getAnchorId", description = "当前直播的美拍主播 id")
    fun getAnchorId(@Param(type = ParamType.JSON_PARAM) params: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) {
        // The subscription is dropped, which the CheckResult suppression permits; mpUid reaches
        // the page as plain text.
        MPVideoInfoMgr.queryCurrentVideoInfo().subscribe({ callback.invokeCallback(it.mpUid.toString()) }, {
            MLog.error(TAG, "getAnchorId failed: $it")
            callback.invokeCallback("0")
        })
    }

    @SuppressLint("CheckResult")
    @JsMethod(module = "data", methodName = "getLiveId", description = "当前直播 id")
    fun getLiveId(@Param(type = ParamType.JSON_PARAM) params: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) {
        // On error the page receives an empty string instead of an id.
        MPVideoInfoMgr.queryCurrentVideoInfo().subscribe({ callback.invokeCallback(it.actid) }, {
            MLog.error(TAG, "getLiveId failed: $it")
            callback.invokeCallback("")
        })
    }
}
