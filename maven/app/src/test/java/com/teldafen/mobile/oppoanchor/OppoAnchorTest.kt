/*
 * Robolectric tests of the anchor side registered by the oppoanchor PluginEntryPoint: the live
 * template and its module manager, the program bar, resetting combo gift texts, the agreement
 * dialog, the replay route and the start-live precheck. setUp runs IO work on the trampoline
 * scheduler, sets the app context and initialises the entry point. Room tests send the start
 * action and build LiveRoomActivity with the anchor flag and the "LiveFormal" function, then
 * finish with the destroy action before tearing the activity down. In-process servers (EntServer,
 * AuthServer, OppoAnchorBackend, MagnetRun) supply the answers, and tearDown leaves any joined
 * channel and resets the Rx hooks.
 */
package com.teldafen.mobile.oppoanchor

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.oppoanchor.component.program.OppoAnchorProgramInfoComponent
import com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponent
import com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponentPresenter
import com.teldafen.mobile.oppoanchor.template.OppoAnchorViewingRoom
import com.yymobile.core.gift.GiftCoreImpl
import com.yymobile.core.gift.IGiftCore
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayActivity
import com.teldafen.mobile.yyanchor.replaymanager.core.IGotoReplayCore
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import com.teldafen.mobile.magnet.MagnetRun
import com.teldafen.mobile.magnet.Result
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.oppoanchor.core.startlivecore.UserLogoIsDefault
import com.teldafen.mobile.yyanchor.core.loginchecker.YYAnchorMultiLoginChecker
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.udbauth.AuthServer
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo
import server.OppoAnchorBackend
import com.yy.mobile.config.BasicConfig
import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.heytap.gift.OPGiftStreamLightModule
import com.teldafen.mobile.oppoanchor.revenue.richtop.OppoAnchorRichTopModule
import com.teldafen.mobile.vivoanchor.revenue.broadcast.OppoAnchorFullServiceBroadcastModule
import com.yy.ent.mobile.oppo.rank.domain.proto.nano.OppoRank
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ent.EntCoreImpl
import com.yymobile.core.ent.EntServer
import com.yymobile.core.gift.GiftContainer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The OPPO anchor cores, registered by the ANCHORHEYTAP start (oppoanchor PluginEntryPoint). */
@RunWith(RobolectricTestRunner::class)
class OppoAnchorTest {
    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        RxJavaPlugins.reset()
    }

    /**
     * The start action must come before the activity is built so the room resolves to the anchor
     * template; idle() then runs the start work posted to the main looper.
     */
    private fun openAnchorRoom(): ActivityController<LiveRoomActivity> {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_ANCHOR_ACTION"), null, null)
        val screen = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity::class.java)
            .putExtra(LiveRoomActivity.EXTRA_ANCHOR, true).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "LiveFormal")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun liveTemplateStartsItsModulesTheRichTopShowsTheAnchorsRankAndAGiftLightsAStreamLight() {
        // Logging in as 50010 before the room opens makes the rank request carry that uid as its
        // aid.
        LoginUtil.onLogin(50010L)
        // The handler, registered for the request's max/min command pair, answers rank 3 only for
        // aid 50010 and 0 for any other, so a request with the wrong uid shows a different number.
        EntServer.register(OppoRank.AnchorRankNumReq.max, OppoRank.AnchorRankNumReq.min) {
            val req = EntCoreImpl.fromBytes(OppoRank.AnchorRankNumReq::class.java, it)
            MessageNano.toByteArray(OppoRank.AnchorRankNumResp().apply { rankListType = "day"; rankNum = if (req.aid == 50010L) 3 else 0; rankListStatus = 1 })
        }
        val screen = openAnchorRoom()
        val live = screen.get().room.root.findComponent(OppoAnchorLiveComponent::class.java)!!
        val modules = live.presenter.moduleManager!!.modules.values.toList()
        // Fixes both the number of modules, 18, and the positions of three of them in the map's
        // iteration order.
        assertEquals(18, modules.size)
        assertTrue(modules[2] is OppoAnchorRichTopModule && modules[7] is OPGiftStreamLightModule && modules[10] is OppoAnchorFullServiceBroadcastModule)

        val rank = live.view!!.findViewById<TextView>(com.teldafen.mobile.heytap.R.id.tv_rank_live)
        assertEquals(View.VISIBLE, rank.visibility)
        // The "day" list with rank 3 is rendered as 日榜, two spaces, then the number.
        assertEquals("日榜  3", rank.text.toString())

        // A gift item posted on RxBus must make the stream-light view show the sender's name and
        // its container become visible.
        RxBus.getDefault().post(GiftContainer.GiftItem().apply { fromName = "粉丝甲"; giftName = "玫瑰"; grade = 0; firstNum = 1 })
        shadowOf(Looper.getMainLooper()).idle()
        val nick = live.view!!.findViewById<TextView>(com.teldafen.mobile.heytap.R.id.userNickTv)
        assertEquals("粉丝甲", nick.text.toString())
        assertEquals(View.VISIBLE, (nick.parent as View).visibility)
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_ANCHOR_ACTION"), null, null)
        screen.pause().stop().destroy()
    }

    @Test
    fun anchorStartOpensTheLiveTemplateWhoseComponentRunsTheModulesAndResetsGiftsOnClose() {
        val app = RuntimeEnvironment.getApplication()
        LoginUtil.onLogin(50003L)
        // sitOwner equals the logged-in uid 50003, so the user owns the channel the anchor room
        // opens on.
        ICoreManagerBase.getChannelLinkCore().joinChannel(com.yymobile.core.channel.ChannelInfo(30001, 30002, "主播间").apply { sitOwner = 50003L })
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_ANCHOR_ACTION"), null, null)
        val screen = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(app, LiveRoomActivity::class.java)
            .putExtra(LiveRoomActivity.EXTRA_ANCHOR, true).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "LiveFormal")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val room = screen.get().room
        assertTrue(room is OppoAnchorViewingRoom)
        val live = room.root.findComponent(OppoAnchorLiveComponent::class.java)!!
        // Each component must be mounted into its template container, checked through the id of
        // its view's parent.
        assertEquals(com.teldafen.mobile.oppoanchor.R.id.oppo_anchor_live_component, (live.view!!.parent as View).id)
        assertTrue(live.presenter is OppoAnchorLiveComponentPresenter)
        assertNotNull(live.presenter.moduleManager)
        // the template's program bar: the anchor's own, with no follow icon
        val bar = room.root.findComponent(OppoAnchorProgramInfoComponent::class.java)!!
        assertEquals(com.teldafen.mobile.oppoanchor.R.id.oppo_anchor_program_info_component, (bar.view!!.parent as View).id)
        assertEquals(View.GONE, (bar.view as android.view.ViewGroup).getChildAt(3).visibility)

        val gifts = ICoreManagerBase.getCore(IGiftCore::class.java) as GiftCoreImpl
        // Queues a combo gift text; after the destroy action and activity teardown, the gift
        // core's combo list must be empty.
        gifts.sendComboGiftText("主播", 50001L, 1, 1, 2, null)
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_ANCHOR_ACTION"), null, null)
        screen.pause().stop().destroy()
        assertTrue(gifts.comboTexts.isEmpty())
    }

    @Test
    fun agreementDialogLinksToTheTermsAndAnswersTheStartFlow() {
        // A plain FragmentActivity is enough to host the dialog; no room is started in this test.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = ArrayList<String>()
        ICoreManagerBase.getCore(IAgreementCore::class.java).showLiveAgreementDialog(activity, object : IAgreementResult {
            override fun onAgree() { answers.add("agree") }
            override fun onDisagree() { answers.add("disagree") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message).text as Spanned
        // single() fails unless the message has exactly one clickable span.
        val link = message.getSpans(0, message.length, ClickableSpan::class.java).single()
        assertEquals("使用条款和隐私政策", message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString())
        // Clicking the span must start an activity whose data is the terms URL.
        link.onClick(dialog.findViewById(android.R.id.message))
        assertEquals("http://agreement.example/801.html?id=8499", shadowOf(activity).nextStartedActivity.dataString)

        // The positive button must call onAgree exactly once and never onDisagree.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("agree"), answers)
    }

    @Test
    fun gotoReplayOpensTheOppoReplayScreen() {
        val app = RuntimeEnvironment.getApplication()
        ICoreManagerBase.getCore(IGotoReplayCore::class.java)
            .gotoReplayActivity(app, "r2", 50002L, "http://replay.example/r2.mp4", "http://replay.example/r2.jpg", "OPPO 回放")
        // The replay core is given the application as context, so the started intent is read from
        // the application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OPMobileLiveReplayActivity::class.java.name, intent.component!!.className)
        assertEquals(50002L, intent.getLongExtra(OPMobileLiveReplayActivity.KEY_UID, 0))
        val replay = Robolectric.buildActivity(OPMobileLiveReplayActivity::class.java, intent).setup().get()
        assertEquals("OPPO 回放", replay.findViewById<TextView>(R.id.replay_title).text.toString())
    }

    /**
     * Subscribes to preCheck, keeps the error if one arrives, runs the main looper and returns
     * null when the check completes without error; the success value is ignored.
     */
    private fun preCheckError(): Throwable? {
        var error: Throwable? = null
        ICoreManagerBase.getCore(StartLiveCheckCore::class.java).preCheck().subscribe({}, { error = it })
        shadowOf(Looper.getMainLooper()).idle()
        return error
    }

    @Test
    fun startLiveCheckAsksForALogoFirstAndRefusesAnAccountOnlineElsewhere() {
        OppoAnchorBackend.start()
        MagnetRun.newRun()
        MagnetRun.newProcess()
        // the ANCHORHEYTAP host initialises the login library before the plugin's check asks it
        host.HostStart.initLoginLibrary("ANCHORHEYTAP")
        // Runs the login library's pending work before an account is added and logged in.
        MagnetRun.idle()
        // The account is created on the in-process auth server and logged in by password through
        // Magnet; LoginUtil.onLogin then sets the app's logged-in uid.
        val account = AuthServer.addAccount("anchor1", "pw", "主播")
        Magnet.passwordLogin("anchor1", "pw", Result())
        shadowOf(Looper.getMainLooper()).idle()
        LoginUtil.onLogin(account.uid)
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val checker = ICoreManagerBase.getCore(StartLiveCheckCore::class.java)

        // The first check runs before any user info with a logo exists, so it fails with
        // UserLogoIsDefault, which onStartLiveFail accepts and answers with a dialog.
        val noLogo = preCheckError()
        assertTrue(noLogo is UserLogoIsDefault && checker.onStartLiveFail(noLogo))
        assertEquals("需设置头像才能开播哦~", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // Giving the user a logo URL makes the next check pass with no error.
        UserCoreImpl.USERS[account.uid] = UserInfo(account.uid, "主播", "http://logo.example/a.png")
        assertEquals(null, preCheckError())
        // Two more online devices for the same app id make the next check fail with
        // MultiLoginException and its own dialog.
        AuthServer.addOnlineDevice(account.uid, MagnetRun.APPID, "phone-2")
        AuthServer.addOnlineDevice(account.uid, MagnetRun.APPID, "pad-3")
        val elsewhere = preCheckError()
        assertTrue(elsewhere is YYAnchorMultiLoginChecker.MultiLoginException && checker.onStartLiveFail(elsewhere))
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.startsWith("当前账号已在其他设备登录"))
        // Removes the user so the shared user table does not carry it into later tests.
        UserCoreImpl.USERS.remove(account.uid)
    }
}
