/*
 * Forwards a raw protocol request from Flutter through EntCoreFlutterAdapter and answers with a
 * map of code, message and data. sendPB reads reqData, maxType and minType from the param map and
 * waits up to 5 seconds for the reply. It answers on the main thread, with code 0 on success and 1
 * or -1 on failure. The subscriptions stay tracked until release().
 */
package com.teldafen.mobile.flutter.methodchannel.data

import com.duowan.mobile.flutterannotation.FlutterMethod
import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.duowan.mobile.flutterannotation.Param
import com.duowan.mobile.flutterannotation.ParamType
import com.teldafen.mobile.flutter.yyp.EntCoreFlutterAdapter
import com.yy.mobile.FlutterLifecycleProvider
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ent.EntNoConnectionError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 由EntCoreFlutterAdapter转交方法通道的调用
 */
class PBChannel : FlutterLifecycleProvider {

    /**
     * Holds the latest request. Every request is also tracked in disposables, so release()
     * disposes all of them.
     */
    private var disposable: Disposable? = null

    private val disposables = CompositeDisposable()

    override fun release() {
        disposable?.dispose()
        disposables.clear()
    }

    @FlutterMethod(module = "data", methodName = "sendYYP")
    fun sendPB(
        @Param(type = ParamType.FLUTTER_CALLBACK) callback: FlutterMethodResult,
        @Param(type = ParamType.FLUTTER_PARAM) param: Any?
    ) {
        // The param must be a Map holding reqData as a ByteArray and maxType and minType as Int; a
        // missing key or another type throws here, before anything is sent.
        val argumentMap = param as Map<String, Any>
        val reqData: ByteArray = argumentMap["reqData"] as ByteArray
        val maxType = argumentMap["maxType"] as Int
        val minType = argumentMap["minType"] as Int
        disposable = EntCoreFlutterAdapter
            .sendYYPAsSingle(reqData, maxType, minType)
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    callback.result(mapOf("code" to 0, "message" to "", "data" to it))
                },
                {
                    MLog.error("FlutterInitController","setMethodChannels -> ",it)
                    // A lost connection gets code 1, so Flutter can tell it apart from other
                    // failures.
                    if (it is EntNoConnectionError) {
                        callback.result(mapOf("code" to 1, "message" to "network not available","data" to ""))
                    } else {
                        callback.result(mapOf("code" to -1, "message" to it.localizedMessage,"data" to ""))
                    }
                }
            ).also { disposables.add(it) }
    }

}
