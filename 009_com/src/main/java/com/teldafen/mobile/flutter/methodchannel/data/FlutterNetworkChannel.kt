/*
 * Answers the Flutter "data/isNetworkAvailable" call with a boolean from NetworkUtils, checked
 * against the application context, and ignores the Flutter param.
 */
package com.teldafen.mobile.flutter.methodchannel.data

import com.duowan.mobile.flutterannotation.FlutterMethod
import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.duowan.mobile.flutterannotation.Param
import com.duowan.mobile.flutterannotation.ParamType
import com.yy.mobile.FlutterLifecycleProvider
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.NetworkUtils

class FlutterNetworkChannel : FlutterLifecycleProvider {

    /**
     * This has nothing to release, because the check runs synchronously and holds no subscription.
     */
    override fun release() {

    }

    @FlutterMethod(module = "data", methodName = "isNetworkAvailable")
    fun isNetworkAvailable(
        @Param(type = ParamType.FLUTTER_CALLBACK) callback: FlutterMethodResult,
        @Param(type = ParamType.FLUTTER_PARAM) param: Any?
    ) {
        callback.result(NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext))
    }

}
