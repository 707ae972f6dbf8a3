/*
 * Acts as the plugin entry, as an enum singleton. initialize sets up Darts with this plugin's
 * factory proxy, and mainEntry switches the anchor room class according to the intent action.
 */
package com.teldafen.mobile.vivoanchor

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.jsannotation.PluginInit
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`vivoanchor$$$DartsFactory$$$proxy`
import com.teldafen.mobile.vivoanchor.template.anchor.VivoAnchorViewingRoom
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor

@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    override fun initialize(manager: IPluginManager) {
        dartsInitialize()
    }

    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(`vivoanchor$$$DartsFactory$$$proxy`())
    }

    override fun terminate(manager: IPluginManager) {
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // A null action returns at once. "START_VIVO_ANCHOR_ACTION" upgrades the room class to
        // VivoAnchorViewingRoom, "DESTROY_VIVO_ANCHOR_ACTION" downgrades it, and any other action
        // is ignored.
        when (intent.action ?: return) {
            "START_VIVO_ANCHOR_ACTION" -> AnchorRoomProcessor.instance.upgradeRoomClz(VivoAnchorViewingRoom::class.java)
            "DESTROY_VIVO_ANCHOR_ACTION" -> AnchorRoomProcessor.instance.downgradeRoomClz(VivoAnchorViewingRoom::class.java)
        }
    }
}
