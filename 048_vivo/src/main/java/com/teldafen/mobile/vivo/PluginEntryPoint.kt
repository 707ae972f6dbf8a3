/*
 * Acts as the plugin's entry point. initialize logs, sets up Darts with one factory and then calls
 * ActionRegister.register(). mainEntry reads the intent action and, for two known strings,
 * upgrades or downgrades VivoAudienceViewingRoom as the room class in ViewingRoomProcessor.
 * Intents with a null action or any other action string change nothing.
 */
package com.teldafen.mobile.vivo

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.jsannotation.PluginInit
import com.teldafen.mobile.vivo.template.audience.VivoAudienceViewingRoom
import com.teldafen.mobile.vivo.vivoapi.ActionRegister
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`vivo$$$DartsFactory$$$proxy`
import com.yy.mobile.util.log.MLog

@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    private val TAG = "Vivo PluginEntryPoint"

    override fun initialize(manager: IPluginManager) {
        MLog.info(TAG, "initialize be called")
        // Darts is set up before ActionRegister.register() runs.
        dartsInitialize()

        ActionRegister.register()
        initAction()
    }

    /**
     * Because automatic is false, this runs only through the explicit call in initialize.
     */
    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(*arrayOf(`vivo$$$DartsFactory$$$proxy`()))
    }

    override fun terminate(manager: IPluginManager) {
    }

    private fun initAction() {
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // A null action returns before the log line, so such intents leave no trace.
        val action = intent.action ?: return
        MLog.info(TAG, "mainEntry: action = %s", action)
        // Actions are matched by exact string, and unmatched actions fall through without effect.
        when (action) {
            "START_VIVO_AUDIENCE_ACTION" -> ViewingRoomProcessor.instance.upgradeRoomClz(VivoAudienceViewingRoom::class.java)
            "DESTORY_VIVO_AUDIENCE_ACTION" -> ViewingRoomProcessor.instance.downgradeRoomClz(VivoAudienceViewingRoom::class.java)
        }
    }
}
