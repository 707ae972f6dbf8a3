/*
 * Entry object the host plugin manager drives. initialize sets up, in order, the Darts factory,
 * the plugin route map, the ApiBridge actions, the JS bindings and the medal center and XML
 * replacements. mainEntry reads the intent action and either upgrades or downgrades the viewing
 * room class to OPAudienceViewingRoom. terminate is empty, so nothing installed in initialize is
 * undone when the plugin terminates.
 */
package com.teldafen.mobile.heytap

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.jsannotation.PluginInit
import com.teldafen.mobile.heytap.api.impl.ActionRegister
import com.teldafen.mobile.heytap.publicchat.privilege.OPMedalCenter
import com.teldafen.mobile.heytap.publicchat.privilege.OPMedalXmlConstructor
import com.teldafen.mobile.heytap.template.audience.OPAudienceViewingRoom
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`heytap$$$DartsFactory$$$proxy`
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.android.arouter.routes.`ARouter$$PluginInitalizer$$heytap`
import com.yy.mobile.js.JsBinders
import com.yy.mobile.util.log.MLog
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.MedalXmlConstructor

/**
 * The single enum constant makes INSTANCE the one plugin entry object.
 */
@PluginInit
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    /**
     * Log tag shared by initialize and mainEntry.
     */
    private val TAG = "HeyTap PluginEntryPoint"

    /**
     * The steps run in a fixed order on each call, and DartsApi.init runs before
     * ActionRegister.register and the medal setInstance calls.
     */
    override fun initialize(manager: IPluginManager) {
        MLog.info(TAG, "initialize be called")
        // Darts is initialised here by an explicit call, matching automatic = false on
        // dartsInitialize.
        dartsInitialize()
        ARouter.getInstance().addPluginRouteMap(`ARouter$$PluginInitalizer$$heytap`())
        ActionRegister.register()
        // The enum constant itself is passed as the plugin reference to JsBinders.
        JsBinders.initPlugin(this)
        // 公屏勋章：宿主的勋章中心与勋章 XML 换成 OPPO 的(特权、粉丝团、萌新勋章)
        MedalCenter.setInstance(OPMedalCenter.newInstance())
        MedalXmlConstructor.setInstance(OPMedalXmlConstructor.newInstance())
    }

    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        // Installs the heytap Darts factory proxy through DartsApi.
        DartsApi.init(`heytap$$$DartsFactory$$$proxy`())
    }

    /**
     * Intentionally empty: no registration made in initialize is reverted here.
     */
    override fun terminate(manager: IPluginManager) {
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // An intent without an action returns before logging, so nothing is switched.
        val action = intent.action ?: return
        // Logs every action that reaches the switch, including ones that are then ignored.
        MLog.info(TAG, "mainEntry: action = %s", action)
        // Only these two exact strings act. START passes OPAudienceViewingRoom to upgradeRoomClz
        // and DESTROY passes it to downgradeRoomClz; any other action is logged and otherwise
        // ignored.
        when (action) {
            "START_HEYTAP_AUDIENCE_ACTION" -> ViewingRoomProcessor.instance.upgradeRoomClz(OPAudienceViewingRoom::class.java)
            "DESTROY_HEYTAP_AUDIENCE_ACTION" -> ViewingRoomProcessor.instance.downgradeRoomClz(OPAudienceViewingRoom::class.java)
        }
    }
}
