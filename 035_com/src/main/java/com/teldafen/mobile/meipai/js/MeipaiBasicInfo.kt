/*
 * Exposes device, channel and user details to web pages through annotated JS bridge methods that
 * answer via the page's callback. The direct methods JSON-encode a value, wrap it in single quotes
 * and pass that same text to the callback and as the return value. The token and user-info methods
 * subscribe to reactive sources, so separate success and error consumers deliver their results
 * later, with user info first mapped into Customer.
 */
package com.teldafen.mobile.meipai.js

import android.annotation.SuppressLint

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeipaiBasicInfo {

    companion object{
        const val TAG = "MeipaiBasicInfo"
    }

    @JsMethod(module = "ui", methodName = "vendorDeviceid")
    fun getDeviceId(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) : String {
        // A missing IMEI becomes an empty string, so the page still gets an encoded value.
        val channelId = TelephonyUtils.getImei(BasicConfig.getInstance().appContext) ?: ""
        MLog.info(TAG, String.format("channelid = %s", channelId))
        val jsJson = "'" + JsonParser.toJson(channelId) + "'"
        callback.invokeCallback(jsJson)
        return jsJson
    }

    @SuppressLint("CheckResult")
    @JsMethod(module = "ui", methodName = "vendorChanneltoken")
    fun getAccessToken(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback){
        val loginOpenId = LoginUtil.getUnionOpenId()
        MLog.info(TAG, "vendorChanneltoken, isLogin = ${LoginUtil.isLogined()}, openId = $loginOpenId")
        val accessTokenObservable = LoginUtil.getUnionToken()
        // Returns nothing itself, so the page depends on the consumers to invoke the callback once
        // the token source emits.
        accessTokenObservable.subscribe(AccessTokenSuccessConsumer(callback), AccessTokenErrorConsumer(callback))
    }

    @JsMethod(module = "ui", methodName = "vendorClientid")
    fun getClientId(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) : String {
        val meipaiAction = ApiBridge.getApi(YY2MPInfoAction::class.java)
        // Falls back to an empty string when the bridge API, its info or the client id is missing.
        val clientId = meipaiAction?.mPInfo?.clientId ?: ""
        MLog.info(TAG, String.format("channelid = %s", clientId))
        val jsJson = "'" + JsonParser.toJson(clientId) + "'"
        callback.invokeCallback(jsJson)
        return jsJson
    }


    @SuppressLint("CheckResult")
    @JsMethod(module = "data", methodName = "getUserInfo")
    fun getUserInfo(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) {
        MLog.info(TAG, "getUserInfo, currentUid = ${LoginUtil.getUid()}")
        val accessTokenObservable = LoginUtil.getUnionToken()
        // This token request and the user-info request below run independently with the same
        // callback, and nothing here orders their results.
        accessTokenObservable.subscribe(UserTokenSuccessConsumer(callback), UserTokenErrorConsumer(callback))

        // Runs the request on an IO thread, then maps and delivers on the main thread, with errors
        // going to a shared consumer tagged with TAG.
        MeiPaiUserInfoCore.requestChatUserInfo(LoginUtil.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(UserInfoToCustomerMapper)
                .subscribe(UserInfoSuccessConsumer(callback), RxUtils.errorConsumer(TAG))
    }

    /**
     * Gson writes these fields under the keys uid, nick and hdlogo, which is what the page
     * receives.
     */
    data class Customer(
            @SerializedName("uid")
            val uid : Long,
            @SerializedName("nick")
            val nick : String,
            @SerializedName("hdlogo")
            val hdlogo : String
    )
}
