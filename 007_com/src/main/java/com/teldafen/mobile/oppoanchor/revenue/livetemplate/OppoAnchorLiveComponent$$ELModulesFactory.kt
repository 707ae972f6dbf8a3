/*
 * Builds the live-room modules for a template name and keys each one by its module class's
 * canonical name. Only the OppoAnchorLiveComponent canonical name matches, and any other name
 * gives back an empty map. OppoAnchorLiveComponentPresenter passes that same canonical name to
 * ELModulesManager.newInstance. Because the result is a LinkedHashMap, anyone iterating it sees
 * the modules in the order they are put below, starting with PKModule and ending with
 * PluginCenterModule.
 */
package com.teldafen.mobile.oppoanchor.revenue.livetemplate

import com.duowan.mobile.entlive.domain.IEntModule
import com.teldafen.mobile.heytap.gift.OPGiftStreamLightModule
import com.teldafen.mobile.oppoanchor.revenue.richtop.OppoAnchorRichTopModule
import com.teldafen.mobile.vivoanchor.revenue.broadcast.OppoAnchorFullServiceBroadcastModule
import com.yy.live.module.BigGiftEffectModule.BigGiftEffectModule
import com.yy.live.module.anchorInfoCard.AnchorInfoCardModule
import com.yy.live.module.chatmodule.ChatModule
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule
import com.yy.live.module.giftdanmu.GiftDanMu
import com.yy.live.module.giftmodule.GiftModule
import com.yy.live.module.heatball.HotBallModule
import com.yy.live.module.livecloseloop.LiveCloseLoopModule
import com.yy.live.module.pk.PKModule
import com.yy.live.module.plugincentermodule.PluginCenterModule
import com.yy.live.module.startask.StarTaskModule
import com.yy.live.module.tempbroadcast.AllBroadcastModule
import com.yy.live.module.webactivity.WebActivityModule
import com.yy.live.module.webdialog.WebDialogModule
import com.yy.live.module.weekstar.WeekStarModule
import com.yy.mobile.util.DontProguardClass

import java.util.LinkedHashMap

/**
 * @see com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponent
 * 按模板名创建模块，以模块类名为key.
 */
@DontProguardClass
object `OppoAnchorLiveComponent$$ELModulesFactory` {

    /**
     * JvmStatic lets Java code call this as a plain static method on the object.
     */
    @JvmStatic
    fun createModules(templateName: String): LinkedHashMap<String, IEntModule> {
        // A new map and new module instances are made on each call, so no two callers share module
        // objects.
        val modules = linkedMapOf<String, IEntModule>()

        // The match is on the exact string, so a template name that differs in any character skips
        // every put.
        when (templateName) {
            OppoAnchorLiveComponent::class.java.canonicalName -> {
                // Each key is a class name, so a class holds at most one slot. Putting the same
                // class again would replace the stored instance but keep the slot's first
                // position.
                modules[PKModule::class.java.canonicalName] = PKModule()
                modules[AnchorInfoCardModule::class.java.canonicalName] = AnchorInfoCardModule()
                modules[OppoAnchorRichTopModule::class.java.canonicalName] = OppoAnchorRichTopModule()
                modules[BigGiftEffectModule::class.java.canonicalName] =
                    BigGiftEffectModule()
                modules[HotBallModule::class.java.canonicalName] = HotBallModule()
                modules[WebActivityModule::class.java.canonicalName] = WebActivityModule()
                modules[StarTaskModule::class.java.canonicalName] = StarTaskModule()
                modules[OPGiftStreamLightModule::class.java.canonicalName] = OPGiftStreamLightModule()
                modules[GiftDanMu::class.java.canonicalName] = GiftDanMu()
                modules[GiftModule::class.java.canonicalName] = GiftModule()
                modules[OppoAnchorFullServiceBroadcastModule::class.java.canonicalName] =
                    OppoAnchorFullServiceBroadcastModule()
                modules[AllBroadcastModule::class.java.canonicalName] = AllBroadcastModule()
                modules[ChatModule::class.java.canonicalName] = ChatModule()
                modules[WeekStarModule::class.java.canonicalName] = WeekStarModule()
                modules[CommonFuncNoticeModule::class.java.canonicalName] = CommonFuncNoticeModule()
                modules[WebDialogModule::class.java.canonicalName] = WebDialogModule()
                modules[LiveCloseLoopModule::class.java.canonicalName] = LiveCloseLoopModule()
                modules[PluginCenterModule::class.java.canonicalName] = PluginCenterModule()
            }
        }
        // For an unmatched template name this is the empty map built above.
        return modules
    }
}
