/*
 * Acts as the plugin's single entry point, an enum singleton with priority 7. Only initialize()
 * does work: it sets up Darts by passing the generated translianmai factory proxy to
 * DartsApi.init. terminate and mainEntry are left empty, so shutting down or entering the plugin
 * does nothing here.
 */
package com.teldafen.mobile.translianmai

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.jsannotation.PluginInit
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`translianmai$$$DartsFactory$$$proxy`
import com.yy.mobile.entrypoint.annotation.LibEntryPoint

@LibEntryPoint(priority = 7)
@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    override fun initialize(iPluginManager: IPluginManager?) {
        dartsInitialize()
    }

    override fun terminate(iPluginManager: IPluginManager?) { }

    override fun mainEntry(intent: Intent?, activity: Activity?, view: ViewGroup?) { }

    /**
     * With automatic set to false, this setup is reached through the explicit call in
     * initialize().
     */
    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(*arrayOf(`translianmai$$$DartsFactory$$$proxy`() as DartsFactory))
    }
}
