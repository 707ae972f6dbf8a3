/*
 * Plugin entry for the oppo module. initialize() sets up Darts with the
 * oppo$$$DartsFactory$$$proxy, and mainEntry() switches the viewing room class according to the
 * intent action: START_OPPO_AUDIENCE_ACTION upgrades ViewingRoomProcessor to
 * OppoAudienceViewingRoom and DESTROY_OPPO_AUDIENCE_ACTION downgrades it. terminate() does
 * nothing.
 */
package com.teldafen.mobile.oppo

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.jsannotation.PluginInit
import com.teldafen.mobile.oppo.template.audience.OppoAudienceViewingRoom
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`oppo$$$DartsFactory$$$proxy`
import com.yy.mobile.util.log.MLog

@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    private val TAG = "Oppo PluginEntryPoint"

    override fun initialize(manager: IPluginManager) {
        MLog.info(TAG, "initialize be called")
        dartsInitialize()
    }

    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(`oppo$$$DartsFactory$$$proxy`())
    }

    override fun terminate(manager: IPluginManager) {
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // An intent with no action is ignored without logging; any other unknown action is logged
        // and matches no branch.
        val action = intent.action ?: return
        MLog.info(TAG, "mainEntry: action = %s", action)
        when (action) {
            "START_OPPO_AUDIENCE_ACTION" -> ViewingRoomProcessor.instance.upgradeRoomClz(OppoAudienceViewingRoom::class.java)
            "DESTROY_OPPO_AUDIENCE_ACTION" -> ViewingRoomProcessor.instance.downgradeRoomClz(OppoAudienceViewingRoom::class.java)
        }
    }
}
