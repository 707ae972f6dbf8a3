/*
 * Drives the anchor side of co-hosting in an anchor room on channel 100/101, logged in as ANCHOR
 * and inviting FAN from FAN's personal card. setUp gives MeipaiUserBackend FAN's nickname for
 * refusal toasts, installs a VideoPublisher whose buzInfo and quality the tests read, and sets HD
 * and SD live params that the line switches between. tearDown resets all of these, plus the PK
 * core and the view-update delegates. Countdowns run on a TestScheduler, so tick() advances
 * virtual seconds and drains the main looper.
 */
package com.teldafen.mobile.meipai.lianmai

import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager.AnchorInviterExitInterceptor
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.ANCHOR
import com.teldafen.mobile.meipai.lianmai.MeipaiLineRepositoryTest.Companion.FAN
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import server.MeipaiLineBackend
import server.MeipaiUserBackend
import java.util.concurrent.TimeUnit

/** The anchor (inviter) side of co-hosting in the anchor room, from the co-host button of the personal card. */
class MeipaiLineInviterTest : MeipaiTestBase() {
    override val uid = ANCHOR
    private val clock = TestScheduler()
    private lateinit var activity: LiveRoomActivity
    /**
     * Kept as a field so assertions can read the buzId and quality the line sets on it.
     */
    private val publisher = VideoPublishHolder.VideoPublisher()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        MeipaiLineBackend.start()
        MeipaiLineBackend.addUser(ANCHOR, 100, 101)
        MeipaiLineBackend.addUser(FAN, 100, 101)
        MeipaiUserBackend.addUser(FAN, 9002, "小美")
        VideoPublishHolder.setVideoPublisher(publisher)
        // HD comes first and SD second. An accepted line moves the publisher to SD, and ending the
        // line returns it to HD.
        LiveParamManager.setLiveParams(LiveParamManager.LiveParam(VideoQuality.HD), LiveParamManager.LiveParam(VideoQuality.SD))
        activity = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true, ChannelInfo(100, 101, "anchor").apply { topMicUid = ANCHOR })
    }

    @After
    fun tearDown() {
        // PK state lives on a core reached through ICoreManagerBase, so it is reset by hand. Tests
        // set its state to 1 or 3.
        pk().resetData()
        ViewUpdateDelegateMgr.clear()
        MeipaiLineBackend.clear()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        HiidoStatisticNewCoreImpl.EVENTS.clear()
        VideoPublishHolder.setVideoPublisher(null)
        LiveParamManager.setLiveParams(null, null)
    }

    private fun pk() = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java) as MeiPaiPkCoreImpl

    /**
     * Advances virtual time, then drains the main looper, so timers due in that span have applied
     * their UI effects before the asserts run.
     */
    private fun tick(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun click(tag: String, id: Int) {
        dialog(tag)!!.view!!.findViewById<TextView>(id).performClick()
        idle()
    }

    /** The personal card of that user, as the room opens it: its co-host button. */
    private fun card(uid: Long): View {
        MeipaiPersonalCardBuilder(uid).withChildFragmentManager(activity.supportFragmentManager).show()
        idle()
        return (activity.supportFragmentManager.findFragmentByTag("PersonalInfoCard") as DialogFragment).view!!.findViewById(R.id.personal_card_line_btn_layout)
    }

    /**
     * The label of the co-host button inside the layout that card() returns.
     */
    private val View.text get() = findViewById<TextView>(R.id.personal_card_line_btn).text

    /**
     * Clicks FAN's co-host button and runs the work due now, so the countdown has started before
     * the button layout is returned.
     */
    private fun invite(): View {
        val card = card(FAN)
        card.performClick()
        idle()
        clock.triggerActions()
        idle()
        return card
    }

    @Test
    fun invitationCountsDownThenTheAcceptSwitchesTheAnchorToCoHostingUntilEnded() {
        val card = card(FAN)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("连麦", card.text)

        card.performClick()
        idle()
        clock.triggerActions()
        idle()
        // The invite puts FAN in seat 2 of the anchor's session.
        assertEquals(2, MeipaiLineBackend.SESSIONS[ANCHOR]!!.seats[FAN])
        // 倒计时从 15 开始，每秒减一，入口显示剩余秒数
        assertEquals("已发送邀请（14s）", card.text)
        assertFalse(card.isEnabled)
        // Five virtual seconds take the label from 14s to 9s.
        tick(5)
        assertEquals("已发送邀请（9s）", card.text)
        // 连麦邀请中 PK 入口不可用
        activity.findViewById<View>(R.id.meipai_pk_button).performClick()
        idle()
        assertEquals("当前正在连麦不可以开启PK哦～", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("MeiPaiPKInviteDialogFragment"))

        // An accept with CODE_OK moves the anchor to LianMai and sets a background view. The
        // publisher gets buzId 2011 and SD quality, and the button turns into the end action.
        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_OK, "")
        idle()
        val model = AnchorLiveViewModule.get(activity)!!
        assertEquals(LiveConfigType.LianMai, model.curBehave.value)
        assertTrue(model.backgroundView.value != null)
        assertEquals(2011, publisher.buzInfo.buzId)
        assertEquals(VideoQuality.SD, publisher.quality)
        assertEquals("结束连麦", card.text)
        assertTrue(card.isEnabled)

        // Ending restores each of those: Normal behave, no background view, buzId 0 and HD
        // quality.
        card.performClick()
        idle()
        click("CloseLineDialog", R.id.btn_ok)
        assertEquals("当前连麦已结束", ShadowToast.getTextOfLatestToast())
        assertEquals(LiveConfigType.Normal, model.curBehave.value)
        assertNull(model.backgroundView.value)
        assertEquals(0, publisher.buzInfo.buzId)
        assertEquals(VideoQuality.HD, publisher.quality)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun refusedInvitationTellsWhoRefused() {
        val card = invite()
        MeipaiLineBackend.answer(FAN, false, MeipaiLineBackend.CODE_OK, "")
        idle()
        // The toast names FAN by the nickname given to MeipaiUserBackend in setUp.
        assertEquals("小美拒绝了你的连麦邀请", ShadowToast.getTextOfLatestToast())
        assertEquals("连麦", card.text)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }

    @Test
    fun unansweredInvitationIsCancelledWhenTheCountdownEnds() {
        val card = invite()
        // The full fifteen seconds pass, so the invitation is cancelled and reported with the same
        // toast as a refusal.
        tick(15)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertEquals("连麦", card.text)
        assertEquals("小美拒绝了你的连麦邀请", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notRealNameAnswerRestartsTheCountdownAndOtherCodesAreRefused() {
        val card = invite()
        // Ten seconds in, the label would read 4s, but the not-real-name answer restarts the
        // countdown, so it reads 14s again after triggerActions.
        tick(10)
        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_NOT_REALNAME, "")
        idle()
        clock.triggerActions()
        idle()
        assertEquals("已发送邀请（14s）", card.text)
        // Any other code, 7 here, gets the no-permission toast even though accept is true.
        MeipaiLineBackend.answer(FAN, true, 7, "")
        idle()
        assertEquals("该用户暂无权限连麦，请提示用户咨询客服", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noInviteWhileInPkAndPkDataIsResetWhileInviting() {
        // PK state 1 blocks the invite with a toast, and no session is created.
        pk().pkStatusInfo.state = 1
        val card = card(FAN)
        card.performClick()
        idle()
        assertEquals("正在PK，无法邀请连麦", ShadowToast.getTextOfLatestToast())
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())

        // With PK cleared the invite goes out. If state is set to 3 during the invitation, running
        // the view-update delegates brings it back to 0.
        pk().resetData()
        card.performClick()
        idle()
        pk().pkStatusInfo.state = 3
        ViewUpdateDelegateMgr.callOnUpdateView()
        assertEquals(0, pk().pkStatusInfo.state)
    }

    @Test
    fun closingTheLiveWhileConnectedAsksFirstAndEndsTheLine() {
        val model = AnchorLiveViewModule.get(activity)!!
        var exited = false
        // The anchor view model holds exit interceptors, and single() requires exactly one
        // AnchorInviterExitInterceptor among them.
        val interceptor = model.mExitInterceptors.single { it is AnchorInviterExitInterceptor }
        // Before any line exists, intercept returns false.
        assertFalse(interceptor.intercept({ exited = true }, activity.supportFragmentManager, activity))

        invite()
        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_OK, "")
        idle()
        // Once connected, intercept returns true and shows InviterExitDialog. OK runs the exit
        // callback, ends the session and returns the room to Normal.
        assertTrue(interceptor.intercept({ exited = true }, activity.supportFragmentManager, activity))
        idle()
        click("InviterExitDialog", R.id.btn_ok)
        assertTrue(exited)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
        assertEquals(LiveConfigType.Normal, model.curBehave.value)
    }

    @Test
    fun ownCardHasNoCoHostButton() {
        // The anchor's own card hides the button, and opening the card sends nothing to the
        // backend.
        assertEquals(View.GONE, card(ANCHOR).visibility)
        assertTrue(MeipaiLineBackend.SESSIONS.isEmpty())
    }
}
