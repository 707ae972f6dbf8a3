/*
 * Serves as the oppoanchor plugin's single entry point. initialize installs the plugin's Darts
 * factory so its registered cores can be looked up. mainEntry switches the anchor room class to or
 * from OppoAnchorViewingRoom according to the intent action.
 */
package com.teldafen.mobile.oppoanchor

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.jsannotation.PluginInit
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`oppoanchor$$$DartsFactory$$$proxy`
import com.teldafen.mobile.oppoanchor.template.OppoAnchorViewingRoom
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor

@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    override fun initialize(manager: IPluginManager) {
        dartsInitialize()
    }

    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(`oppoanchor$$$DartsFactory$$$proxy`())
    }

    override fun terminate(manager: IPluginManager) {
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // A null action returns at once, and actions other than the start and destroy strings are
        // ignored.
        when (intent.action ?: return) {
            "START_OPPO_ANCHOR_ACTION" -> AnchorRoomProcessor.instance.upgradeRoomClz(OppoAnchorViewingRoom::class.java)
            "DESTROY_OPPO_ANCHOR_ACTION" -> AnchorRoomProcessor.instance.downgradeRoomClz(OppoAnchorViewingRoom::class.java)
        }
    }
}
