/*
 * Binds one MethodChannel to a given messenger and dispatches Dart calls across a fixed list of
 * two binders. setMethodChannels first releases and then re-injects each binder, so a repeated
 * call starts them fresh, and then installs the handler; release undoes both.
 */
package com.teldafen.mobile.flutter.methodchannel

import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.teldafen.mobile.flutter.`data$$FlutterBinder`
import com.teldafen.mobile.flutter.`ui$$FlutterBinder`
import com.yy.mobile.FlutterBinder
import com.yy.mobile.util.log.MLog
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * 方法通道: Dart 的调用交给含有该方法名的 binder（"data"、"ui" 模块），binder 的结果交回 Dart；
 * channel 也用来向 Dart 推送（onReceiveYYPBroadcast）
 */
object MethodChannelController {
    private const val TAG = "MethodChannelController"

    /** 宿主缓存 Flutter 引擎所用的 id */
    const val ENGINE_ID = "yy_flutter_engine"
    const val CHANNEL_NAME = "com.teldafen.mobile.flutter/method_channel"

    /**
     * Lateinit, so reading it before setMethodChannels throws; release checks isInitialized for
     * this reason.
     */
    lateinit var channel: MethodChannel

    private val binders: List<FlutterBinder> = listOf(`data$$FlutterBinder`(), `ui$$FlutterBinder`())

    fun setMethodChannels(messenger: BinaryMessenger) {
        MLog.info(TAG, "setMethodChannels")
        channel = MethodChannel(messenger, CHANNEL_NAME)
        binders.forEach {
            it.release()
            it.inject()
        }
        // The first binder in list order that contains the method wins, so the data binder is
        // checked before the ui binder; with no match the reply is notImplemented.
        channel.setMethodCallHandler { call, result ->
            val binder = binders.firstOrNull { it.contains(call.method) }
            if (binder == null) {
                result.notImplemented()
                return@setMethodCallHandler
            }
            // A non-null return is an error message, sent with the binder's moduleName as the
            // code; success replies go through the callback.
            val error = binder.invoke(call.method, call.arguments, FlutterMethodResult { result.success(it) })
            if (error != null) {
                result.error(binder.moduleName, error, null)
            }
        }
    }

    fun release() {
        binders.forEach { it.release() }
        if (::channel.isInitialized) {
            channel.setMethodCallHandler(null)
        }
    }
}
