/*
 * Callbacks that answer JS calls from Rx results. Each success consumer passes its value as JSON
 * wrapped in single quotes. Each error consumer logs the failure and still calls back with empty
 * values, so the page gets a reply either way.
 */
package com.teldafen.mobile.meipai.js

import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * vendorChanneltoken: the partner access token, '' when there is none
 */
internal class AccessTokenSuccessConsumer(private val callback: IApiModule.IJSCallback) : Consumer<OauthToken> {
    override fun accept(token: OauthToken) {
        // JSON-encoding the token yields a quoted string, which is then wrapped again in single
        // quotes.
        callback.invokeCallback("'" + JsonParser.toJson(token.accessToken) + "'")
    }
}

internal class AccessTokenErrorConsumer(private val callback: IApiModule.IJSCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        MLog.error(MeipaiBasicInfo.TAG, "vendorChanneltoken failed: $error")
        callback.invokeCallback("'" + JsonParser.toJson("") + "'")
    }
}

/**
 * getUserInfo: first the partner account (open id, token), then the user's own info
 */
internal class UserTokenSuccessConsumer(private val callback: IApiModule.IJSCallback) : Consumer<OauthToken> {
    override fun accept(token: OauthToken) {
        callback.invokeCallback("'" + JsonParser.toJson(mapOf("openId" to token.openId, "accessToken" to token.accessToken)) + "'")
    }
}

internal class UserTokenErrorConsumer(private val callback: IApiModule.IJSCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        MLog.error(MeipaiBasicInfo.TAG, "getUserInfo token failed: $error")
        // Keeps the same two keys as the success reply, so the page reads one shape in both cases.
        callback.invokeCallback("'" + JsonParser.toJson(mapOf("openId" to "", "accessToken" to "")) + "'")
    }
}

internal class UserInfoSuccessConsumer(private val callback: IApiModule.IJSCallback) : Consumer<MeipaiBasicInfo.Customer> {
    override fun accept(customer: MeipaiBasicInfo.Customer) {
        // The whole Customer object is serialized as is.
        callback.invokeCallback("'" + JsonParser.toJson(customer) + "'")
    }
}
