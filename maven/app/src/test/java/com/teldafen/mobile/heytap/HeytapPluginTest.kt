/*
 * Checks the plugin's start and the jobs reached through it: the cores it registers with
 * ICoreManagerBase, the OP2YY actions fetched from ApiBridge, the JS methods bound in JsBinders,
 * the Spdt actuals, and the requests the cores make to HeytapBackend. Partner-side effects are
 * read back from OppoApp's recorded calls and its subscribed set. Host-side effects are read from
 * the posted events list, the joined channel and the fragments added by tag. Most tests join a
 * channel first, because the anchor and the current channel resolve from it. Tests that reset
 * RxJavaPlugins run on real schedulers, so they wait through awaitCall or awaitDone instead of a
 * single idle().
 */
package com.teldafen.mobile.heytap

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.api.OP2YYCommandAction
import com.teldafen.mobile.heytap.api.OP2YYFansClubMemberAction
import com.teldafen.mobile.heytap.api.OP2YYFloatingWindowAction
import com.teldafen.mobile.heytap.api.OP2YYLiveAudioAction
import com.teldafen.mobile.heytap.api.OP2YYUserTaskAction
import com.teldafen.mobile.heytap.component.OPLeaveChannelComponent
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.teldafen.mobile.heytap.core.modifyguide.OPModifyInfoGuideHelper
import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.teldafen.mobile.heytap.dialog.OPDialogCommond
import com.teldafen.mobile.heytap.eventargs.OP_OnLiveKitAppidChanged_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.gift.Middleware2OPGiftMgr
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentState
import com.teldafen.mobile.heytap.turntable.core.TurntbaleComponentClose
import com.teldafen.mobile.heytap.usertask.IUsertaskCore
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.config.liveconfig.data.ChatNoticeConfig
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.js.JsApiParam
import com.yy.mobile.js.JsBinders
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onEnableFloatingWindow_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onOpenFloatingWindow_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoProtocol
import com.yy.mobile.ui.privatechat.PrivateChatComponent
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.yylivekit.YLKEngine
import com.yymobile.core.CoreError
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelOneChat0neMessage
import com.yymobile.core.live.template.LiveTemplateLoginFailCore
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.subscribe.ISubscribeCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HeytapBackend

/** The heytap plugin's start (entry point registrations) and the jobs that run through it. */
class HeytapPluginTest : HeytapTestBase() {

    @Test
    fun partnerAuthLogsInThroughMagnetAndAFailedCodeIsReported() {
        com.teldafen.mobile.magnet.MagnetRun.start()
        // A partner code from AuthServer is bound once. The callback answers with the uid that
        // getCurrentYYId then reports, and getAccessCode returns the same code.
        val code = com.yy.udbauth.AuthServer.authorizePartner("heytap", "heytap-key", "op-openid", "op-token")
        val auth = ApiBridge.getApi(com.teldafen.mobile.heytap.api.OP2YYAuthAction::class.java)!!
        val results = ArrayList<String>()
        // Each outcome is appended to results, so results[1] below belongs to the second bind.
        val callback = object : com.yy.mobile.baseapi.AuthCallback {
            override fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) { results.add("ok $yyUid") }
            override fun onFail(reason: String?) { results.add("fail") }
        }
        auth.bindLogin(code, callback)
        idle()
        assertEquals("ok " + auth.getCurrentYYId(), results.single())
        assertTrue(auth.isYYLogined())
        assertEquals(code, auth.getAccessCode())
        // a code used once is refused: the caller hears it and the host gets the login failure
        auth.bindLogin(code, callback)
        idle()
        assertEquals("fail", results[1])
        // single() also requires exactly one login-failure event, which shows that the first,
        // successful bind posted none.
        assertEquals(2003, events.filterIsInstance<com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs>().single().err.code)
    }

    @Test
    fun startRegistersTheCoresOfTheDartsFactory() {
        // The test compares simple names, so each interface must resolve to the implementation
        // registered at start and not to any other class.
        assertEquals("OPChannelControllerCoreImpl", ICoreManagerBase.getCore(AbsChannelControllerCore::class.java).javaClass.simpleName)
        assertEquals("OPSubscribeCoreImpl", ICoreManagerBase.getCore(ISubscribeCore::class.java).javaClass.simpleName)
        assertEquals("OPChannelLinkCoreImpl", ICoreManagerBase.getChannelLinkCore().javaClass.simpleName)
        assertEquals("OPProfileImpl", ICoreManagerBase.getCore(IProfileCore::class.java).javaClass.simpleName)
        assertEquals("UsertaskCoreImpl", ICoreManagerBase.getCore(IUsertaskCore::class.java).javaClass.simpleName)
    }

    @Test
    fun commandPathOpensThePersonalCardRouteOfTheCurrentAnchor() {
        // Joining first gives current_anchor in the route a value, so the card opens for anchor.
        join()
        val act = activity()
        val command = ApiBridge.getApi(OP2YYCommandAction::class.java)!!
        command.execCommand(act, "/HeyTap/PersonalCard?uid=current_anchor&isAnchor=true")
        idle()
        val card = act.supportFragmentManager.findFragmentByTag("OPPersonalCardComponent") as OPPersonalCardComponent
        assertEquals(anchor, card.uid)
        assertEquals("关注", card.view!!.findViewById<TextView>(R.id.op_card_subscribe).text)
        // An unknown route has no assertion; the test only needs execCommand not to throw on it.
        command.execCommand(act, "/HeyTap/Unknown?uid=1")
    }

    @Test
    fun channelControllerTakesOverTheRoomActions() {
        join()
        val act = activity()
        val core = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
        // Each isIntercept call must return true and leave the work to the plugin. The card,
        // private chat and leave-tip fragments it adds are looked up by tag only after idle().
        assertTrue(core.isInterceptShowSlideFunctionsComponent())
        assertTrue(events.any { it is OP_OnShowBottomExpandFunctionsComponent_EventArgs })
        assertTrue(core.isInterceptShowPersonalCard(uid, false, 1, act.supportFragmentManager, false, "http://logo.example/1.png", 0))
        assertTrue(core.isInterceptPrivateChatComponent(anchor, act.supportFragmentManager))
        assertTrue(core.isInterceptShowLeaveChannelTip(anchor, act))
        idle()
        assertEquals(uid, (act.supportFragmentManager.findFragmentByTag("OPPersonalCardComponent") as OPPersonalCardComponent).uid)
        assertEquals(anchor, (act.supportFragmentManager.findFragmentByTag("OPPrivateChatComponent") as PrivateChatComponent).uid)
        assertNotNull(act.supportFragmentManager.findFragmentByTag("OPLiveChannelComponent") as OPLeaveChannelComponent)
        // An intercepted subscribe goes to the partner app, which records the anchor in
        // OppoApp.subscribed.
        assertTrue(core.isInterceptSubscribe(anchor))
        assertTrue(OppoApp.subscribed.contains("$anchor"))
    }

    @Test
    fun loginBanShowsTheBanNoticeThatLeavesTheRoom() {
        join()
        // A separate LiveRoomActivity is built and set up so the ban handler gets a real room and
        // FragmentManager.
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get().room
        val core = ICoreManagerBase.getCore(LiveTemplateLoginFailCore::class.java)
        // Auth code 2003 opens no notice. Only 2123 below opens the non-cancelable OPCommonDialog
        // under the notice tag.
        core.onLoginFailInLiveRoom(room, IAuthClient_onLoginFail_EventArgs(CoreError(CoreError.Domain.Auth, 2003)))
        idle()
        val fm = (room.activity as FragmentActivity).supportFragmentManager
        assertNull(fm.findFragmentByTag("VivoNoticeDialogFragment"))
        core.onLoginFailInLiveRoom(room, IAuthClient_onLoginFail_EventArgs(CoreError(CoreError.Domain.Auth, 2123)))
        idle()
        val dialog = fm.findFragmentByTag("VivoNoticeDialogFragment") as OPCommonDialog
        assertFalse(dialog.isCancelable)
        // The dialog's right button leaves: the current channel info becomes null and the room
        // activity finishes.
        dialog.view!!.findViewById<TextView>(R.id.op_dialog_right).performClick()
        idle()
        assertNull(ICoreManagerBase.getChannelLinkCore().currentChannelInfo)
        assertTrue(room.activity.isFinishing)
    }

    @Test
    fun joinSwitchesToTheAppidOfAnotherAppsStream() {
        // Worked example: a zero video info keeps joinedStream at the channel's own 20001/20002
        // with the current LiveKit appid and posts no appid change. videoInfo(9001, 40001, 40002)
        // on channel 30001/30002 moves joinedStream to 40001/40002 under appid 9001 and posts
        // OP_OnLiveKitAppidChanged_EventArgs.
        join(info = videoInfo(0, 0, 0))
        val own = LiveKitAppidManager.curChannel.appid.toLong()
        assertArrayEquals(longArrayOf(20001, 20002, own), (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).joinedStream)
        assertFalse(events.any { it is OP_OnLiveKitAppidChanged_EventArgs })

        join(30001, 30002, videoInfo(9001, 40001, 40002))
        assertArrayEquals(longArrayOf(40001, 40002, 9001), (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).joinedStream)
        assertTrue(events.any { it is OP_OnLiveKitAppidChanged_EventArgs })
    }

    @Test
    fun privateChatKeepsOnlyErrorTwoInAnotherAppsChannel() {
        // In the own channel, error 2 keeps nothing. In another app's channel, error 3 is dropped
        // and error 2 keeps the message, so messages ends as exactly [msg].
        val core = ICoreManagerBase.getCore(IPrivateChatCore::class.java)
        val msg = ChannelOneChat0neMessage().apply { text = "hi" }
        join()
        core.onSendPrivateChatError(2, msg)
        assertTrue(core.messages.isEmpty())
        join(30001, 30002, videoInfo(9001, 40001, 40002))
        core.onSendPrivateChatError(3, msg)
        core.onSendPrivateChatError(2, msg)
        assertEquals(listOf(msg), core.messages)
    }

    @Test
    fun subscribeGoesThroughThePartnerApp() {
        val core = ICoreManagerBase.getCore(ISubscribeCore::class.java)
        // A subscribe completes, records requestSubscribe for the anchor and posts a successful
        // result event. The query then reads true, and after the unsubscribe it reads false.
        core.subscribeObservable(anchor).test().assertComplete()
        assertTrue(OppoApp.calls.any { it.startsWith("requestSubscribe 1 $anchor") })
        assertTrue(events.any { it is ISubscribeClient_onSubscribeResult_EventArgs && it.success })
        core.querySubscribeObservable(anchor).test().assertValue(true)
        core.unSubscribeObservable(anchor).test().assertComplete()
        core.querySubscribeObservable(anchor).test().assertValue(false)
        // With the partner refusing, the subscribe errors with the message asserted below, and a
        // "report subscribe" call is recorded.
        OppoApp.subscribeSucceeds = false
        core.subscribeObservable(anchor).test().assertErrorMessage("关注失败")
        assertTrue(OppoApp.calls.contains("report subscribe"))
    }

    @Test
    fun liveStreamAddressComesFromTheVideoInfoServer() {
        // RxJavaPlugins.reset() drops any scheduler hooks, so the requests below run on real
        // schedulers and their results are waited for with awaitCall.
        RxJavaPlugins.reset()
        join()
        HeytapBackend.STREAMS[anchor] = JSONObject().put("url", "rtmp://stream.example/$anchor")
        val requester = LiveStreamAddrRequester()
        requester.requestAddr(anchor)
        // The request for uid 0 is issued too, yet the first updateLiveStreamAddr recorded must be
        // the anchor's success. It starts with 0, an empty field, the uid and 20001 20002,
        // followed by a JSON body that holds the stored url.
        requester.requestAddr(0)
        val ok = awaitCall("updateLiveStreamAddr")
        assertTrue(ok, ok.startsWith("updateLiveStreamAddr 0  $anchor 20001 20002 {"))
        assertTrue(ok, ok.contains("rtmp://stream.example/$anchor"))
        // Clearing the calls keeps awaitCall from returning the earlier success.
        OppoApp.calls.clear()
        // anchor + 1 has no STREAMS entry, so its update carries 404, that uid, the channel and a
        // null body.
        requester.requestAddr(anchor + 1)
        assertEquals("updateLiveStreamAddr 404 YY service error ${anchor + 1} 20001 20002 null ", awaitCall("updateLiveStreamAddr"))
    }

    /**
     * Polls OppoApp.calls up to 100 times, sleeping 50 ms and calling idle() between tries, about
     * 5 s in all. It returns the first call that starts with prefix, or throws an AssertionError
     * that lists every call.
     */
    private fun awaitCall(prefix: String): String {
        repeat(100) {
            OppoApp.calls.firstOrNull { it.startsWith(prefix) }?.let { return it }
            Thread.sleep(50)
            idle()
        }
        throw AssertionError("no $prefix in ${OppoApp.calls}")
    }

    @Test
    fun modifyNicknameGuideSyncsTheProfileWhenChanged() {
        // In the first run the dialog changes the nickname and the cached profile picks up
        // new-nick. With modifies set to false, only showModifyInfoDialog is recorded, so no
        // profile sync follows.
        OPModifyInfoGuideHelper.showModifyDialog(activity())
        assertEquals("new-nick", ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid).nickName)
        OppoApp.modifies = false
        OppoApp.calls.clear()
        OPModifyInfoGuideHelper.showModifyDialog(activity())
        assertEquals(listOf("showModifyInfoDialog"), OppoApp.calls)
    }

    @Test
    fun userGradeComesFromTheLevelService() {
        // The grade stored for uid comes back through queryUserTaskProgress, with currentExp 300
        // read back as 300L.
        HeytapBackend.GRADES[uid] = UserGrade.QueryUserGradeResp().apply { gradeName = "青铜"; currentExp = 300; upNextGradeExp = 700; isTopGrade = 2 }
        val resp = ICoreManagerBase.getCore(IUsertaskCore::class.java).queryUserTaskProgress().test()
        idle()
        resp.assertValue { it.gradeName == "青铜" && it.currentExp == 300L && it.isTopGrade == 2 }
    }

    @Test
    fun partnerActionsReachTheHost() {
        val act = activity()
        // The builder's joinChannel sets the current topSid to 20001, starts LiveRoomActivity from
        // act, reports invoke_join_channel and makes isInChannel true.
        ApiBridge.getApi(OP2YYChannelAction::class.java)!!.instance(20001, 20002).let { it as com.yy.mobile.union.api.impl.UnionChannelActionImpl.ChannelIntentBuilderImpl }.joinChannel(act)
        idle()
        assertEquals(20001L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid)
        assertEquals(LiveRoomActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(OppoApp.calls.contains("report invoke_join_channel"))
        assertTrue(ApiBridge.getApi(OP2YYChannelAction::class.java)!!.isInChannel())

        ApiBridge.getApi(OP2YYFansClubMemberAction::class.java)!!.gotoFansClubMemberWebAcitivity(act, "$anchor")
        // The fans club page opens as a started activity whose data url carries the anchor id and
        // isanchorend=0.
        assertEquals("https://web.fanclub.example/op_fangroup/index.html?anchorid=$anchor&isanchorend=0", shadowOf(act).nextStartedActivity.dataString)

        val window = ApiBridge.getApi(OP2YYFloatingWindowAction::class.java)!!
        // onWindowOpen posts an open event, and enableWindow(false) posts a disable event.
        window.onWindowOpen()
        window.enableWindow(false)
        assertTrue(events.any { it is IChannelLinkClient_onOpenFloatingWindow_EventArgs && it.open })
        assertTrue(events.any { it is IChannelLinkClient_onEnableFloatingWindow_EventArgs && !it.enable })

        // pauseAudio both mutes live audio and turns voice off; resumeAudio turns voice back on.
        ApiBridge.getApi(OP2YYLiveAudioAction::class.java)!!.pauseAudio()
        assertTrue(MediaVideoProtocol.Factory.get().isLiveAudioMuted)
        assertFalse(ICoreManagerBase.getMediaCore().isVoiceOn)
        ApiBridge.getApi(OP2YYLiveAudioAction::class.java)!!.resumeAudio()
        assertTrue(ICoreManagerBase.getMediaCore().isVoiceOn)

        val task = ApiBridge.getApi(OP2YYUserTaskAction::class.java)!!
        task.showGiftPanel()
        // contains works through equals, so a fresh OpentGiftComponent(true) matches the posted
        // event only by value.
        assertTrue(events.contains(OpentGiftComponent(true)))
    }

    @Test
    fun webPagesCallTheJsMethodsOfBothModules() {
        join()
        val act = activity()
        // Each invoke names a module, a method, the JSON argument, the callback and this
        // JsApiParam. Answers given through callback are read back from js.
        val param = JsApiParam(act)
        JsBinders.invoke("ui", "showOPDialog", """{"title":"t","message":"m"}""", callback, param)
        idle()
        assertTrue(OPDialogCommond.getIsOPDialogCommondShow())
        JsBinders.invoke("ui", "opGotoPersonalPage", """{"anchorId":$anchor,"sid":1,"ssid":2}""", callback, param)
        assertTrue(OppoApp.calls.contains("jumpPersonalPage $anchor 1 2"))
        JsBinders.invoke("ui", "opShowPersonalCard", """{"uid":$anchor,"isAnchor":true}""", callback, param)
        idle()
        assertEquals(anchor, (act.supportFragmentManager.findFragmentByTag("OPPersonalCardComponent") as OPPersonalCardComponent).uid)
        // openGift marks gift 20 as the assigned gift in Middleware2OPGiftMgr and posts
        // OpentGiftComponent(true, false).
        JsBinders.invoke("ui", "openGift", """{"giftID":20}""", callback, param)
        assertTrue(Middleware2OPGiftMgr.instances.isAssignGift)
        assertEquals(20, Middleware2OPGiftMgr.instances.assignGiftId)
        assertTrue(events.contains(OpentGiftComponent(true, false)))
        // These three calls post the turntable close, turntable state and week star close events
        // checked below.
        JsBinders.invoke("ui", "closeDial", "{}", callback, param)
        JsBinders.invoke("ui", "isDialRunning", """{"flag":true}""", callback, param)
        JsBinders.invoke("ui", "closeWeekStar", "{}", callback, param)
        assertTrue(events.contains(TurntbaleComponentClose(true)))
        assertTrue(events.contains(TurntableComponentState(true)))
        assertTrue(events.contains(CloseWeekStarFragment(true)))
        JsBinders.invoke("data", "getAnchorId", "{}", callback, param)
        JsBinders.invoke("data", "opSubscribe", "{}", callback, param)
        assertTrue(OppoApp.subscribed.contains("$anchor"))
        // An unknown method is answered through invoke's return value and not through callback, so
        // js still holds only four entries.
        assertEquals("error:not match the method", JsBinders.invoke("data", "nothing", "{}", callback, param))
        // The bare anchor id is getAnchorId's answer and the entry after it is opSubscribe's. The
        // two result entries before them come from the earlier ui calls.
        assertEquals(listOf("""{"result":true,"msg":""}""", """{"result":true,"msg":""}""", "$anchor", """{"result":true,"msg":""}"""), js)
    }

    @Test
    fun jsSubscribeAnswersABadRequestOnce() {
        join()
        // Text that is not JSON, passed with no JsApiParam, gets exactly one answer with result
        // false and subscribes no one.
        JsBinders.invoke("data", "opSubscribe", "not json", callback, null)
        assertEquals(1, js.size)
        assertTrue(js[0], js[0].contains("\"result\":false"))
        assertTrue(OppoApp.subscribed.isEmpty())
    }

    @Test
    fun liveConfigIsFetchedOnceAndThenServedFromTheCache() {
        // After the reset, the first request runs on real schedulers, so it is awaited with
        // awaitDone.
        RxJavaPlugins.reset()
        HeytapBackend.CONFIGS[10005] = JSONArray().put(JSONObject().put("id", 1).put("title", "公告").put("showTarget", 3))
        val first = listOf(ChatNoticeConfig(1, "公告", 3))
        awaitDone(OPLiveConfigModel.requestConfig(ChatNoticeConfig::class.java).test()).assertValue(first)
        // With the backend emptied, the default request still emits the first list at once, and
        // requestConfigFromCache returns it. Passing false skips that copy and fails with
        // NoSuchElementException because the server has nothing.
        HeytapBackend.CONFIGS.clear()
        OPLiveConfigModel.requestConfig(ChatNoticeConfig::class.java).test().assertValue(first)
        assertEquals(first, OPLiveConfigModel.requestConfigFromCache(ChatNoticeConfig::class.java))
        awaitDone(OPLiveConfigModel.requestConfig(ChatNoticeConfig::class.java, false).test()).assertError(NoSuchElementException::class.java)
    }

    @Test
    fun heytapActualsAnswerTheHostsSpdtExpects() {
        // Leaving the channel tells OppoApp "notifyShouldShow false".
        Spdt.of(com.yy.mobile.ui.ylink.SpdtSpecialAction::class.java).notifyAtLeaveChannel()
        assertTrue(OppoApp.calls.contains("notifyShouldShow false"))
        val gift = Spdt.of(com.yy.mobile.liveapi.pk.SpdtGiftConfig::class.java)
        assertEquals(1002 to 1001, gift.defaultCfCrownGiftId() to gift.defaultCfEraserGiftId())
        val height = RuntimeEnvironment.getApplication().resources.displayMetrics.heightPixels
        // The keyboard threshold is 20% of the screen height, truncated: a height of 1922 px gives
        // 384.4, which becomes 384.
        assertEquals((height * 0.2f).toInt(), Spdt.of(com.yy.mobile.ui.widget.listenkeyboard.SpdtKeyboardListenerLayout::class.java).getThresholdHeight())
        assertTrue(Spdt.of(com.yy.mobile.ui.utils.SpdtActivityStatusBar::class.java).statebarColor())
        val version = Spdt.of(com.yymobile.core.ent.protos.SpdtVersion::class.java)
        assertEquals("1.0.0", version.getVersion())
    }
}
