/*
 * Plugin entry that wires up the Flutter method channel. initialize() looks up the engine cached
 * under MethodChannelController.ENGINE_ID and passes its Dart executor to
 * MethodChannelController.setMethodChannels, and terminate() calls release. If no engine is
 * cached, an error is logged and no channel is set up; mainEntry does nothing.
 */
package com.teldafen.mobile.flutter

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.jsannotation.PluginInit
import com.teldafen.mobile.flutter.methodchannel.MethodChannelController
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.entrypoint.annotation.LibEntryPoint
import com.yy.mobile.util.log.MLog
import io.flutter.embedding.engine.FlutterEngineCache

@LibEntryPoint(priority = 7)
@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    private val TAG = "Flutter PluginEntryPoint"

    override fun initialize(iPluginManager: IPluginManager?) {
        MLog.info(TAG, "initialize be called")
        // 方法通道建在宿主缓存的 Flutter 引擎上
        val engine = FlutterEngineCache.getInstance().get(MethodChannelController.ENGINE_ID)
        if (engine == null) {
            MLog.error(TAG, "no flutter engine: %s", MethodChannelController.ENGINE_ID)
            return
        }
        MethodChannelController.setMethodChannels(engine.dartExecutor)
    }

    override fun terminate(iPluginManager: IPluginManager?) {
        MethodChannelController.release()
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, view: ViewGroup?) { }
}
