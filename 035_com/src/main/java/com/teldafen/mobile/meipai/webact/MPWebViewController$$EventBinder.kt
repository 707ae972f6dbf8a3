/*
 * Dispatches RxBus events to a MPWebViewController. bindEvent stores the controller as target and
 * subscribes mProjectConsumer to 21 event classes on the default RxBus, keeping each subscription
 * in mSniperDisposableList. projectEventConsume checks an event against the same 21 classes and
 * calls the matching handler on target. Both rely on the inherited invoke flag: bindEvent sets it
 * once, and dispatch happens only while it is true. A new event needs both a register line and a
 * when branch. Without the branch it is received and dropped; without the registration the branch
 * is never reached from this bus.
 */
package com.teldafen.mobile.meipai.webact

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_addTeamCompetNotice_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs

/**
 * Declares no fields of its own. target, invoke, mSniperDisposableList and mProjectConsumer are
 * used here but not declared in this class.
 */
class `MPWebViewController$$EventBinder` : EventProxy<MPWebViewController>() {

    /**
     * Accepts any object. An event whose class is not listed, including null, matches no branch
     * and is ignored. Branches are tried top to bottom, so if one listed class extended another,
     * only the first listed match would be called.
     */
    override fun projectEventConsume(event: Any?) {
        // Before bindEvent has run, or whenever invoke is false, events are dropped here instead
        // of reaching a target that may not be set.
        if (invoke.get()) {
            // Each branch smart-casts event to its class, so the handler gets the typed argument
            // object itself.
            when (event) {
                is IWebViewClient_addNewWebLayout_EventArgs -> target.addNewWebLayout(event)
                is IWebViewClient_showOrHideWebByActId_EventArgs -> target.showOrHideWebByActId(event)
                is IWebViewClient_setWebViewHeight_EventArgs -> target.setWebViewHeight(event)
                is IWebViewClient_setWebViewWidth_EventArgs -> target.setWebViewWidth(event)
                is IWebViewClient_addTeamCompetNotice_EventArgs -> target.addTeamCompetNotice(event)
                is IWebViewClient_startWebByActId_EventArgs -> target.startWebByActId(event)
                is IWebViewClient_notifyDataToWeb_EventArgs -> target.notifyDataToWeb(event)
                is IWebViewClient_startAct_EventArgs -> target.startAct(event)
                is IWebViewClient_setActWebSite_EventArgs -> target.setActWebSite(event)
                is IWebViewClient_closeWebByactId_EventArgs -> target.closeWebByactId(event)
                is IWebViewClient_updateCompetRevenueAct_EventArgs -> target.updateCompetRevenueAct(event)
                is IWebViewClient_resWebToServer_EventArgs -> target.resWebToServer(event)
                is IWebViewClient_exeJs_EventArgs -> target.exeJs(event)
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target.onJoinChannelSuccess(event)
                is IChannelLinkClient_onChannelTuoRenChanged_EventArgs -> target.onChannelTuoRenChanged(event)
                is MediaVideoViewSiteChangeEvent -> target.onMediaVideoViewSiteChange(event)
                is IChatEmotionClient_onChatInputSwitch_EventArgs -> target.onChatInputSwitch(event)
                is IChatEmotionClient_onChatEmotionComponentShow_EventArgs -> target.onChatEmotionComponentShow(event)
                is IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs -> target.onChatEmotionComponentDismiss(event)
                is IWebViewClient_addNewWebLayoutPX_EventArgs -> target.addNewWebLayoutPX(event)
                is IPluginCenterClient_pluginCenterViewShow_EventArgs -> target.pluginCenterViewShow(event)
            }
        }
    }

    /**
     * Binds every handler to one target. A call made while invoke is already true changes nothing:
     * the earlier target keeps receiving events and no second subscriptions are made.
     */
    override fun bindEvent(target: MPWebViewController) {
        // compareAndSet moves invoke from false to true in one step, so of repeated or concurrent
        // calls only one passes this test.
        if (invoke.compareAndSet(false, true)) {
            // invoke is already true at this point, so target is assigned before any subscription
            // exists; an event delivered as soon as a register call returns then finds the
            // controller to call.
            this.target = target
            // Every registration feeds the same mProjectConsumer, so all 21 classes reach one
            // consumer and are told apart only by the when in projectEventConsume. The
            // registrations are listed in the same order as the branches, which makes a missing
            // pair easy to spot.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showOrHideWebByActId_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewHeight_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewWidth_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addTeamCompetNotice_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startWebByActId_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_notifyDataToWeb_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startAct_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setActWebSite_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeWebByactId_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_updateCompetRevenueAct_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_resWebToServer_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_exeJs_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayoutPX_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
