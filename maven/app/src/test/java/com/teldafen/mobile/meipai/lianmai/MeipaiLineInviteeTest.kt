/*
 * Drives the audience side of co-hosting in a room on channel 100/101 whose top mic is ANCHOR,
 * with the test logged in as FAN. Invitations and hang-ups come from MeipaiLineBackend. RxJava
 * computation work runs on a TestScheduler, so countdowns move only when the test advances the
 * clock. The start-live permission check answers from the permitted flag. Helpers find dialogs by
 * tag and click their buttons: invited() brings up LineInviteDialog and connect() accepts it. The
 * tests then check MPInviteeManager.isLining(), the backend's sessions, toasts, templates, and
 * what happens on routing or swiping away while connected.
 */
package com.teldafen.mobile.meipai.lianmai

import android.net.Uri
import android.support.v4.app.DialogFragment
import android.widget.TextView
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Interceptors$$meipai`
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter
import com.yy.mobile.RxBus
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent
import com.yy.mobile.pluginstartlive.lianmai.ui.VideoMixtureManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.media.LiveConfigType
import android.view.ViewGroup
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.ANCHOR
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.FAN
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.OTHER_ANCHOR
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import android.support.v4.app.FragmentActivity
import android.view.View
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.router.service.GlobalDegradeService
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.yymobile.core.ent.EntServer
import nano.MeipaiLianMai
import server.MeipaiLineBackend
import java.util.concurrent.TimeUnit

/** The audience (invitee) side of co-hosting in the audience room, which sets it up on create. */
class MeipaiLineInviteeTest : MeipaiTestBase() {
    override val uid = FAN
    /**
     * Installed as the computation scheduler in setUp, so nothing timed on it fires until
     * triggerActions or advanceTimeBy is called.
     */
    private val clock = TestScheduler()
    private lateinit var activity: LiveRoomActivity
    /**
     * Read at every permission check, so a test can flip it halfway through and make the next
     * accept fail the check.
     */
    private var permitted = true

    @Before
    fun setUp() {
        // Installed before the room opens, so computation-scheduled work started by the room lands
        // on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        MeipaiLineBackend.start()
        // ANCHOR and FAN share 100/101, the room's channel, while OTHER_ANCHOR is on 200/201. The
        // test of an invitation from another channel relies on that split.
        MeipaiLineBackend.addUser(ANCHOR, 100, 101)
        MeipaiLineBackend.addUser(FAN, 100, 101)
        MeipaiLineBackend.addUser(OTHER_ANCHOR, 200, 201)
        ApiBridge.register(YY2MPStartLivePermissionAction::class.java) {
            object : YY2MPStartLivePermissionAction {
                override fun checkStartLivePermission(context: android.content.Context, listener: GetPermissionListener) {
                    // The listener is answered synchronously: onPass when permitted is true,
                    // onFail when it is false.
                    if (permitted) listener.onPass() else listener.onFail()
                }
            }
        }
        activity = openRoom(channel = ChannelInfo(100, 101, "anchor").apply { topMicUid = ANCHOR })
    }

    @After
    fun tearDown() {
        // The timer is reached statically through MPInviteeManager rather than through the
        // activity, so it is stopped explicitly here.
        MPInviteeManager.inviteeTimer.stop()
        ApiBridge.unregister(YY2MPStartLivePermissionAction::class.java)
        MeipaiLineBackend.clear()
        // Clears the recorded statistics events, so the refusal test's event check sees only
        // events from its own run.
        HiidoStatisticNewCoreImpl.EVENTS.clear()
    }

    /**
     * True while the room's component tree holds MeiPaiLineAudienceVideoComponent. The tests use
     * this as the sign that the multi-live template is applied.
     */
    private fun multi() = activity.room.root.findComponent(MeiPaiLineAudienceVideoComponent::class.java) != null

    /**
     * Returns null when no fragment has that tag. The cast is nullable so that absence can be
     * asserted.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun click(tag: String, id: Int) {
        // Throws if the dialog is missing or has no view yet, so each call also asserts that the
        // dialog is showing.
        dialog(tag)!!.view!!.findViewById<TextView>(id).performClick()
        idle()
    }

    /**
     * The backend delivers the invitation and idle() processes it on the main looper.
     * clock.triggerActions then runs scheduler work already due, without moving virtual time. A
     * second idle() lets the results reach the UI before the dialog is looked up.
     */
    private fun invited(): DialogFragment {
        MeipaiLineBackend.inviteFrom(ANCHOR)
        idle()
        clock.triggerActions()
        idle()
        return dialog("LineInviteDialog")!!
    }

    private fun connect() {
        invited()
        click("LineInviteDialog", R.id.btn_ok)
        // Every test that connects fails here first if the accept did not start the line.
        assertTrue(MPInviteeManager.isLining())
    }

    @Test
    fun acceptedInvitationSwitchesToTheMultiLiveTemplateUntilTheAnchorEndsIt() {
        val invitation = invited()
        assertEquals("主播向你发起连麦邀请", invitation.view!!.findViewById<TextView>(R.id.message).text)
        // The label still shows 15s because triggerActions ran the due work without advancing
        // virtual time.
        assertEquals("拒绝（15s）", invitation.view!!.findViewById<TextView>(R.id.btn_cancel).text)

        click("LineInviteDialog", R.id.btn_ok)
        assertTrue(MPInviteeManager.isLining())
        // The backend sets connected[FAN] when it handles the accept, so this checks that the
        // request reached it.
        assertEquals(true, MeipaiLineBackend.SESSIONS[ANCHOR]!!.connected[FAN])
        assertNull(dialog("LineInviteDialog"))
        assertNotNull(AudienceLiveViewModule.get(activity).backgroundView.value)
        assertTrue(multi())

        // A hang-up from the anchor side must undo everything the accept did: the lining flag, the
        // background view and the multi-live template.
        MeipaiLineBackend.hangUp(ANCHOR)
        idle()
        assertFalse(MPInviteeManager.isLining())
        assertEquals("当前连麦已结束", ShadowToast.getTextOfLatestToast())
        assertNull(AudienceLiveViewModule.get(activity).backgroundView.value)
        assertFalse(multi())
    }

    @Test
    fun anAcceptLostToANetworkErrorLeavesTheInvitationOpenToRetry() {
        val invitation = invited()
        // Registers a throwing handler for the accept request's max/min pair, so the next accept
        // fails at the transport.
        EntServer.register(MeipaiLianMai.AcceptReq.max, MeipaiLianMai.AcceptReq.min) { throw java.io.IOException("connection reset") }
        click("LineInviteDialog", R.id.btn_ok)
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast())
        // The same dialog instance with a clickable OK button shows that the failure neither
        // dismissed nor locked the invitation.
        assertTrue(dialog("LineInviteDialog") === invitation && invitation.view!!.findViewById<View>(R.id.btn_ok).isClickable)

        // start() registers the backend's handlers again, replacing the throwing one, and only
        // then does the retry connect.
        MeipaiLineBackend.start()
        click("LineInviteDialog", R.id.btn_ok)
        assertTrue(MPInviteeManager.isLining())
        assertNull(dialog("LineInviteDialog"))
    }

    @Test
    fun refusedInvitationIsAnsweredAndTheDialogCloses() {
        invited()
        click("LineInviteDialog", R.id.btn_cancel)
        assertEquals("已拒绝主播连麦邀请", ShadowToast.getTextOfLatestToast())
        assertNull(dialog("LineInviteDialog"))
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        // A statistics event with ids 10104 and 0002 must be recorded for the refusal.
        assertTrue(HiidoStatisticNewCoreImpl.EVENTS.any { it[0] == "10104" && it[1] == "0002" })
    }

    @Test
    fun unansweredInvitationIsRefusedAsTimedOutAfterFifteenSeconds() {
        val invitation = invited()
        // Ten of the fifteen seconds pass, so the label shows 5s left. The remaining five seconds
        // end the countdown, which refuses the invitation with the same toast the cancel button
        // gives.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertEquals("拒绝（5s）", invitation.view!!.findViewById<TextView>(R.id.btn_cancel).text)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        idle()
        assertNull(dialog("LineInviteDialog"))
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertEquals("已拒绝主播连麦邀请", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun invitationFromAnotherChannelIsRefusedWithoutAsking() {
        // OTHER_ANCHOR is on 200/201 while the room is on 100/101, so the invitation is refused
        // without a dialog and no session remains.
        MeipaiLineBackend.inviteFrom(OTHER_ANCHOR)
        idle()
        assertNull(dialog("LineInviteDialog"))
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun acceptWithoutRealNameAsksToVerifyAndDeniedPermissionRefuses() {
        // With realName false, accepting opens RealNameDialog instead of connecting, and
        // cancelling that dialog leaves no session.
        MeipaiLineBackend.USERS[FAN]!!.realName = false
        invited()
        click("LineInviteDialog", R.id.btn_ok)
        assertNotNull(dialog("RealNameDialog"))
        assertFalse(MPInviteeManager.isLining())
        click("RealNameDialog", R.id.btn_cancel)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())

        // This second invitation comes after the first was refused, and the permission check now
        // calls onFail.
        permitted = false
        invited()
        click("LineInviteDialog", R.id.btn_ok)
        assertEquals("授权失败，无法开启连麦", ShadowToast.getTextOfLatestToast())
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun anotherLiveRouteWhileCoHostingWaitsForTheUserAndEndsTheLine() {
        // Adds the plugin's interceptor table to ARouter so that navigations pass through its
        // interceptors. The provider and root indexes are left null.
        ARouter.getInstance().addPluginRouteMap(object : IPluginInitalizer {
            override fun initProviderIndex(): IProviderGroup? = null
            override fun initInterceptorsIndex() = `ARouter$$Interceptors$$meipai`()
            override fun initRootIndex(): IRouteRoot? = null
        })
        val live = Uri.parse("yymobile://Live/Template/1?sid=200")
        // Before connecting, the route goes through and the activity starts at once.
        ARouter.getInstance().build(live).navigation(activity)
        assertEquals(live, shadowOf(activity).nextStartedActivity.data)

        connect()
        // While lining, the same route starts nothing and InviteeEnterPageDialog asks first. OK
        // ends the line and clears the session.
        ARouter.getInstance().build(live).navigation(activity)
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        click("InviteeEnterPageDialog", R.id.btn_ok)
        assertFalse(MPInviteeManager.isLining())
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun h5ChannelLinkWhileCoHostingOpensOnlyAfterTheUserLeavesTheLine() {
        val channel = Uri.parse("yymobile://Channel/Live/200/201")
        // onLost returns false when not co-hosting. Once lining, it returns true, shows the
        // dialog, and opens the channel link only after OK.
        assertFalse(GlobalDegradeService.onLost(activity, ARouter.getInstance().build(channel)))
        connect()
        assertTrue(GlobalDegradeService.onLost(activity, ARouter.getInstance().build(channel)))
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        click("InviteeEnterPageDialog", R.id.btn_ok)
        assertEquals(channel, shadowOf(activity).nextStartedActivity.data)
        assertFalse(MPInviteeManager.isLining())
    }

    @Test
    fun swipingTheRoomWhileCoHostingAsksFirst() {
        var swiped = false
        // Returns false when not lining. When lining it returns true and shows InviteeSwipeDialog;
        // after OK the callback has run and the session is gone.
        assertFalse(MPInviteeManager.preSwipeChannel { swiped = true })
        connect()
        assertTrue(MPInviteeManager.preSwipeChannel { swiped = true })
        idle()
        click("InviteeSwipeDialog", R.id.btn_ok)
        assertTrue(swiped)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun coHostTemplateShowsTheAnchorVideoInTheLeftHalf() {
        // Subscribed before connecting so the site-change event sent by the layout is captured.
        // single() below fails if more or fewer than one event arrives.
        val sites = RxBus.getDefault().register(MediaVideoViewSiteChangeEvent::class.java).test()
        connect()
        val component = activity.room.root.findComponent(MeiPaiLineAudienceVideoComponent::class.java)!!
        assertTrue(activity.room.root.findComponent(MeiPaiLinePreviewComponent::class.java)!!.presenter is LinePreviewForAudiencePresenter)
        assertEquals(LiveConfigType.LianMai, AudienceLiveViewModule[activity].curBehave.value)
        val video = (component.view as ViewGroup).getChildAt(0) as AudienceVideoView
        // The first child of the component's view is the video view, and it plays mic number 0.
        assertEquals(0, video.playing.micNo)
        assertFalse(VideoMixtureManager.getInstance().isVideoNeedMixture)

        // A 2 by 1080 size reaches the handler, and the layout puts the video at left margin 0,
        // half the screen width wide and three quarters of the width high. A 1080-wide screen
        // gives 540 by 810, matching the first-frame values checked below.
        AudienceVideoSizeChangeEventHandler.getInstance().onVideoSizeChanged(VideoSizeInfo(2, 1080))
        idle()
        val width = ResolutionUtils.getScreenWidth(activity)
        val params = video.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(0, width / 2, (width * 0.75).toInt()), listOf(params.leftMargin, params.width, params.height))
        val first = ICoreManagerBase.getCore(IMediaVideoBasicCore::class.java).firstVideoViewFrame
        assertEquals(listOf(0, 540, 810), listOf(first.viewX, first.videoWidth, first.videoHeight))
        // The event's firstMicVideoViewSite must equal the frame stored in the core.
        assertEquals(first, sites.values().single().firstMicVideoViewSite)
    }

    /** The personal card of that user, as the room opens it: its co-host button. */
    private fun card(uid: Long): View {
        // Shown through the activity's manager so that dialog() can find it by the
        // PersonalInfoCard tag.
        MeipaiPersonalCardBuilder(uid).withChildFragmentManager(activity.supportFragmentManager).show()
        idle()
        return dialog("PersonalInfoCard")!!.view!!.findViewById(R.id.personal_card_line_btn_layout)
    }

    @Test
    fun cardOfTheInvitingAnchorEndsTheLineFromTheInviteeSide() {
        connect()
        // OTHER_ANCHOR is not part of this line, so that user's card hides the co-host button.
        assertEquals(View.GONE, card(OTHER_ANCHOR).visibility)

        val card = card(ANCHOR)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("结束连麦", card.findViewById<TextView>(R.id.personal_card_line_btn).text)
        // The button asks for confirmation through CloseLineDialog. OK ends the line and hides the
        // button again.
        card.performClick()
        idle()
        click("CloseLineDialog", R.id.btn_ok)
        assertEquals("当前连麦已结束", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, card.visibility)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }
}
