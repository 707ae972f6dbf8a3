/*
 * Drives the co-streaming plugin through its dialogs against the TransLianmaiBackend object, whose
 * ANCHORS and SESSIONS maps the tests read and change directly. setUp logs in anchor 50001,
 * registers it with the backend and opens a host FragmentActivity. Each test then clicks the
 * plugin-center entry through SpdtPluginIntercept and moves through the entry, invite page,
 * connecting and accept dialogs. Rx io work runs at once, while computation work waits on a
 * TestScheduler, so countdowns and heartbeats move only when a test advances clock, and idle()
 * runs the main looper after each step. tearDown hangs up open sessions from the other side and
 * then resets every shared object.
 */
package com.teldafen.mobile.translianmai

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.translianmai.acitvity.YiQiBoIntroductionActivity
import com.teldafen.mobile.translianmai.component.YiQiBoAcceptComponent
import com.teldafen.mobile.translianmai.component.YiQiBoConnectingComponent
import com.teldafen.mobile.translianmai.component.YiQiBoEntryComponent
import com.teldafen.mobile.translianmai.component.YiQiBoInviteListComponent
import com.teldafen.mobile.translianmai.component.YiQiBoInvitePageComponent
import com.teldafen.mobile.translianmai.component.YiQiBoSearchComponent
import com.teldafen.mobile.translianmai.component.YiQiBoSecondInfoComponent
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore
import com.yy.mobile.ui.plugincenter.presenter.SpdtPluginIntercept
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.TransLianmaiBackend
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TransLianmaiTest {

    /**
     * Uid of the logged-in anchor; the other anchors in these tests use uids from 60000 up.
     */
    private val me = 50001L
    /**
     * Installed as the computation scheduler, so the tests move countdowns and heartbeats with
     * advanceTimeBy instead of waiting.
     */
    private val clock = TestScheduler()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Trampoline runs io work on the calling thread, so backend calls have finished by the
        // time idle() returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // The flavor and plugin kind are set before the backend starts and the plugin initializes,
        // so every Spdt.of lookup in the tests sees them.
        System.setProperty(Spdt.FLAVOR_PROPERTY, "ANCHORVIVO")
        Spdt.pluginKinds.add("translianmai")
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        TransLianmaiBackend.start()
        LoginUtil.onLogin(me)
        // Me must exist in ANCHORS before a test touches switches or follows. As anchor() below
        // shows, the second argument is the number that search finds and the third is the
        // displayed name.
        TransLianmaiBackend.addAnchor(me, 9001, "me", "", 10001, 10002)
        // The anonymous object compiles only because IPluginManager declares no abstract members.
        PluginEntryPoint.INSTANCE.initialize(object : com.yy.android.small.pluginbase.IPluginManager {})
        // setupActivity takes the activity to the resumed state, so dialog fragments shown on it
        // can be found by shown().
        activity = Robolectric.setupActivity(FragmentActivity::class.java)
    }

    @After
    fun tearDown() {
        // the other anchors leave whatever is open, so the core ends its invite or session
        TransLianmaiBackend.SESSIONS.values.toList().forEach {
            TransLianmaiBackend.hangUp(if (it.inviter == me) it.invitee else it.inviter, "3")
        }
        // Lets the core react to the hang-ups before the backend is cleared beneath it.
        idle()
        TransLianmaiBackend.clear()
        UserCoreImpl.USERS.clear()
        // Restores the default schedulers so the TestScheduler does not carry over into other test
        // classes.
        RxJavaPlugins.reset()
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
    }

    /**
     * Runs every task queued on the main looper, so posted dialogs and backend results show up
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Registers anchor uid with search number uid + 1000 and name anchor<uid>, and by default adds
     * it to me's follows so it appears in the invite page's followed list. For example,
     * anchor(60007) is found by searching 61007.
     */
    private fun anchor(uid: Long, followed: Boolean = true) =
        TransLianmaiBackend.addAnchor(uid, uid + 1000, "anchor$uid", "", uid * 10, uid * 10 + 1).also {
            if (followed) TransLianmaiBackend.ANCHORS[me]!!.follows.add(uid)
        }

    /**
     * Returns the first attached fragment of type T whose dialog is currently showing, or null. A
     * dismissed dialog that is still attached is skipped.
     */
    private inline fun <reified T : DialogFragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

    /**
     * view!! throws if the fragment has no view yet, so call this only once the dialog is shown
     * and idle() has run.
     */
    private fun <T : View> DialogFragment.find(id: Int): T = view!!.findViewById(id)

    private fun core() = ICoreManagerBase.getCore(ITransLianmaiCore::class.java)

    /**
     * The intercept must claim the click on the plugin's label, and the entry dialog must be
     * showing after idle(), or the !! fails.
     */
    private fun openEntry(): YiQiBoEntryComponent {
        assertTrue(Spdt.of(SpdtPluginIntercept::class.java).interceptPluginClick(activity, "一起播"))
        idle()
        return shown()!!
    }

    private fun openInvitePage(): YiQiBoInvitePageComponent {
        // The invite button on the entry panel opens the invite page, which holds the list and
        // search child components.
        openEntry().find<ImageView>(R.id.yiqibo_entry_invite_btn).performClick()
        idle()
        return shown()!!
    }

    /**
     * Clicks invite on row 0 of the followed list, so at least one followed anchor must be
     * registered first; returns the connecting dialog that the invite opens.
     */
    private fun inviteFirstFollowed(): YiQiBoConnectingComponent {
        val list = openInvitePage().childFragmentManager.fragments.filterIsInstance<YiQiBoInviteListComponent>().first()
        val listView = list.find<PullToRefreshListView>(R.id.yiqibo_invite_list).refreshableView
        listView.adapter.getView(0, null, listView).findViewById<Button>(R.id.yiqibo_invite_list_invite).performClick()
        idle()
        return shown()!!
    }

    /**
     * Opens and dismisses the entry, then has uid invite me and clicks accept; the accept dialog
     * must appear after idle(), or the !! fails.
     */
    private fun acceptInviteFrom(uid: Long) {
        openEntry().dismiss()
        TransLianmaiBackend.inviteFrom(uid)
        idle()
        shown<YiQiBoAcceptComponent>()!!.find<Button>(R.id.yiqibo_accept_btn).performClick()
        idle()
    }

    @Test
    fun pluginCenterEntryShowsAndSavesTheInviteSwitches() {
        // The backend keeps the switches as a map: key 1 follows the allow-invite switch and key 2
        // the friends-only switch, with 1 meaning on.
        val entry = openEntry()
        val all = entry.find<Switch>(R.id.yiqibo_entry_allow_invite_switch)
        val friends = entry.find<Switch>(R.id.yiqibo_entry_only_allow_friend_invite_switch)
        // the service's switches: invites allowed, from anyone
        assertTrue(all.isChecked)
        assertEquals(View.VISIBLE, entry.find<View>(R.id.yiqibo_entry_only_allow_friend_invite_layout).visibility)
        friends.isChecked = true
        idle()
        assertEquals(mapOf(1 to 1, 2 to 1), TransLianmaiBackend.ANCHORS[me]!!.switches)
        // Turning invites off writes 0 to key 1, keeps key 2 at 1 and hides the friends-only row.
        all.isChecked = false
        idle()
        assertEquals(mapOf(1 to 0, 2 to 1), TransLianmaiBackend.ANCHORS[me]!!.switches)
        assertEquals(View.GONE, entry.find<View>(R.id.yiqibo_entry_only_allow_friend_invite_layout).visibility)
        // opened again, the panel shows what the service keeps
        entry.dismiss()
        idle()
        assertTrue(!openEntry().find<Switch>(R.id.yiqibo_entry_allow_invite_switch).isChecked)
    }

    @Test
    fun anchorWithoutCoStreamingRightGetsNoPanel() {
        // Without auth the intercept still claims the click, but it shows only a toast and no
        // panel.
        TransLianmaiBackend.ANCHORS[me]!!.auth = false
        assertTrue(Spdt.of(SpdtPluginIntercept::class.java).interceptPluginClick(activity, "一起播"))
        idle()
        assertNull(shown<YiQiBoEntryComponent>())
        assertEquals("你还没有一起播的连麦权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpButtonOpensTheIntroductionPage() {
        openEntry().find<ImageView>(R.id.yiqibo_entry_hint).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YiQiBoIntroductionActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(YiQiBoIntroductionActivity::class.java, started).setup().get()
        page.findViewById<ImageView>(R.id.yiqibo_introduction_back_btn).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun followedListLoadsInPagesAndInvitesPerRow() {
        (1L..25L).forEach { anchor(60000 + it) }
        val page = openInvitePage()
        val list = page.childFragmentManager.fragments.filterIsInstance<YiQiBoInviteListComponent>().first()
        val refresh = list.find<PullToRefreshListView>(R.id.yiqibo_invite_list)
        val listView = refresh.refreshableView
        assertEquals(20, listView.adapter.count)
        // scrolled to the end: the next page is appended, and it is the last one
        listView.setSelection(19)
        // onScroll with first visible row 15 and 5 visible rows out of 20 reaches the end of the
        // list, which loads the next page.
        shadowOf(listView).onScrollListener.onScroll(listView, 15, 5, 20)
        idle()
        assertEquals(25 + listView.footerViewsCount, listView.adapter.count)
        // Row 25, just after the 25 anchors, is the footer that shows the total once no pages
        // remain.
        assertEquals("已关注 25 位主播", (listView.adapter.getView(25, null, listView) as TextView).text.toString())
        // pulled to refresh: page 1 again, not appended
        refresh.refresh()
        idle()
        // The count falls back to 20 plus footers, so a refresh replaces the rows instead of
        // appending to them.
        assertEquals(20 + listView.footerViewsCount, listView.adapter.count)
        listView.adapter.getView(0, null, listView).findViewById<Button>(R.id.yiqibo_invite_list_invite).performClick()
        idle()
        assertNotNull(shown<YiQiBoConnectingComponent>())
        // Row 0 is anchor 60001, the first one followed, so the single session invites it.
        assertEquals(60001L, TransLianmaiBackend.SESSIONS.values.single().invitee)
    }

    @Test
    fun inviteOfAnAnchorWhoTakesOnlyFriendsIsRefusedWithItsReason() {
        // Key 2 set to 1 makes this anchor accept invites only from friends; the backend refuses
        // the invite, and the toast shows its reason.
        anchor(60001).switches[2] = 1
        inviteFirstFollowedExpectingNone()
        assertEquals("对方仅接受好友的邀请", ShadowToast.getTextOfLatestToast())
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
    }

    /**
     * Same clicks as inviteFirstFollowed, but the invite must open no connecting dialog.
     */
    private fun inviteFirstFollowedExpectingNone() {
        val list = openInvitePage().childFragmentManager.fragments.filterIsInstance<YiQiBoInviteListComponent>().first()
        val listView = list.find<PullToRefreshListView>(R.id.yiqibo_invite_list).refreshableView
        listView.adapter.getView(0, null, listView).findViewById<Button>(R.id.yiqibo_invite_list_invite).performClick()
        idle()
        assertNull(shown<YiQiBoConnectingComponent>())
    }

    @Test
    fun searchFindsAnAnchorByNumberAndSaysWhenNoneOrTooOften() {
        anchor(60007, followed = false)
        val page = openInvitePage()
        val search = page.childFragmentManager.fragments.filterIsInstance<YiQiBoSearchComponent>().first()
        fun find(number: String) {
            search.find<EditText>(R.id.yiqibo_search_input).setText(number)
            search.find<Button>(R.id.yiqibo_search_btn).performClick()
            idle()
        }
        // 61007 is anchor 60007's number (uid + 1000), and the anchor is found even though it is
        // not followed.
        find("61007")
        assertEquals(View.VISIBLE, search.find<View>(R.id.yiqibo_search_result).visibility)
        assertEquals("anchor60007", search.find<TextView>(R.id.yiqibo_search_result_name).text.toString())
        find("61008")
        assertEquals("搜索太频繁，请稍后重试", ShadowToast.getTextOfLatestToast())
        Thread.sleep(1000)
        // 61008 belongs to no anchor, so the no-result view shows and the earlier result hides.
        find("61008")
        assertEquals(View.VISIBLE, search.find<View>(R.id.yiqibo_search_no_result).visibility)
        assertEquals(View.GONE, search.find<View>(R.id.yiqibo_search_result).visibility)
        // the anchor found is invited from the result row
        find("61007".also { Thread.sleep(1000) })
        search.find<Button>(R.id.yiqibo_search_result_invite).performClick()
        idle()
        assertEquals(60007L, TransLianmaiBackend.SESSIONS.values.single().invitee)
    }

    @Test
    fun inviterCancelsAndIsBackOnTheInvitePage() {
        anchor(60001)
        val connecting = inviteFirstFollowed()
        // The invite countdown starts at 15 seconds.
        assertEquals("15", connecting.find<TextView>(R.id.yiqibo_connecting_countdown).text.toString())
        connecting.find<Button>(R.id.yiqibo_cancel_btn).performClick()
        idle()
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
        assertNull(shown<YiQiBoConnectingComponent>())
        assertNotNull(shown<YiQiBoInvitePageComponent>())
    }

    @Test
    fun unansweredInviteTimesOut() {
        anchor(60001)
        val connecting = inviteFirstFollowed()
        // 10 of the 15 seconds leave 5 on the countdown; 6 more go past 15, and the invite ends
        // with the no-answer text and no session.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertEquals("5", connecting.find<TextView>(R.id.yiqibo_connecting_countdown).text.toString())
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        idle()
        assertEquals(" 无应答，请稍后再试", connecting.find<TextView>(R.id.yiqibo_text_second).text.toString())
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
    }

    @Test
    fun refusedInviteShowsTheRefusal() {
        anchor(60001)
        val connecting = inviteFirstFollowed()
        // The invitee refuses through the backend. The connecting dialog stays open, showing the
        // refusal and a button to invite another anchor, while the core clears its partner and
        // session.
        TransLianmaiBackend.answer(60001, false, "")
        idle()
        assertEquals(" 拒绝了你的邀请", connecting.find<TextView>(R.id.yiqibo_text_second).text.toString())
        assertEquals("邀请其他主播", connecting.find<Button>(R.id.yiqibo_cancel_btn).text.toString())
        assertTrue(core().connectingUserInfo == null && core().session.isEmpty())
    }

    @Test
    fun acceptedInviteStartsTheCoStreamAndThePanelEndsIt() {
        anchor(60001)
        inviteFirstFollowed()
        // Acceptance closes the connecting dialog, opens a core session and switches the live view
        // behave to CrossLianMai.
        TransLianmaiBackend.answer(60001, true, "")
        idle()
        assertNull(shown<YiQiBoConnectingComponent>())
        assertTrue(core().session.isNotEmpty())
        // The same behave object is checked again after the end, when it must be back to Normal.
        val behave = ICoreManagerBase.getCore(IAnchorLiveViewModuleCore::class.java).anchorLiveViewModule.curBehave
        assertEquals(LiveConfigType.CrossLianMai, behave.value)
        // the plugin center entry now shows the co-stream, whose "结束" asks and then disconnects
        val connected = openEntryWhileConnected()
        assertEquals("结束", connected.find<Button>(R.id.yiqibo_cancel_btn).text.toString())
        connected.find<Button>(R.id.yiqibo_cancel_btn).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
        assertTrue(core().session.isEmpty())
        assertEquals(LiveConfigType.Normal, behave.value)
    }

    /**
     * Same click as openEntry, but while a co-stream is open the intercept shows the connecting
     * component instead of the entry panel.
     */
    private fun openEntryWhileConnected(): YiQiBoConnectingComponent {
        assertTrue(Spdt.of(SpdtPluginIntercept::class.java).interceptPluginClick(activity, "一起播"))
        idle()
        return shown()!!
    }

    @Test
    fun inviteeAcceptsWithinTheCountdown() {
        anchor(60002)
        openEntry().dismiss()
        TransLianmaiBackend.inviteFrom(60002)
        idle()
        val accept = shown<YiQiBoAcceptComponent>()!!
        assertEquals("anchor60002", accept.find<TextView>(R.id.yiqibo_accept_target_name).text.toString())
        // After 5 of 15 seconds, the refuse button's label counts down to 10.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        idle()
        assertEquals("拒绝(10s)", accept.find<Button>(R.id.yiqibo_refuse_btn).text.toString())
        accept.find<Button>(R.id.yiqibo_accept_btn).performClick()
        idle()
        assertNull(shown<YiQiBoAcceptComponent>())
        // NORMAL is the backend state of an accepted session, and the core's partner is then the
        // inviter.
        assertEquals(TransLianmaiBackend.NORMAL, TransLianmaiBackend.SESSIONS.values.single().state)
        assertEquals(60002L, core().connectingUserInfo!!.uid)
    }

    @Test
    fun heartBeatEndsACoStreamTheServiceNoLongerHas() {
        anchor(60002)
        acceptInviteFrom(60002)
        // Heartbeats run on the clock. The first 10 seconds keep the session, and once SESSIONS is
        // cleared, the next 10 seconds let the heartbeat find it gone and end the co-stream.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertTrue(core().session.isNotEmpty())
        TransLianmaiBackend.SESSIONS.clear()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertTrue(core().session.isEmpty())
        val behave = ICoreManagerBase.getCore(IAnchorLiveViewModuleCore::class.java).anchorLiveViewModule.curBehave
        assertEquals(LiveConfigType.Normal, behave.value)
    }

    @Test
    fun inviteeRefusesOrLetsTheCountdownRunOut() {
        anchor(60002)
        openEntry().dismiss()
        TransLianmaiBackend.inviteFrom(60002)
        idle()
        shown<YiQiBoAcceptComponent>()!!.find<Button>(R.id.yiqibo_refuse_btn).performClick()
        idle()
        assertNull(shown<YiQiBoAcceptComponent>())
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
        // A refusal leaves no state that blocks a second invite from the same anchor.
        TransLianmaiBackend.inviteFrom(60002)
        idle()
        assertNotNull(shown<YiQiBoAcceptComponent>())
        // 16 seconds go past the countdown, so the dialog closes on its own and no session is
        // created.
        clock.advanceTimeBy(16, TimeUnit.SECONDS)
        idle()
        assertNull(shown<YiQiBoAcceptComponent>())
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
    }

    @Test
    fun inviteCancelledByTheInviterClosesTheAcceptDialog() {
        anchor(60002)
        openEntry().dismiss()
        TransLianmaiBackend.inviteFrom(60002)
        idle()
        // If the inviter hangs up before an answer, the accept dialog closes and the core is left
        // without a partner.
        TransLianmaiBackend.hangUp(60002, "0")
        idle()
        assertNull(shown<YiQiBoAcceptComponent>())
        assertNull(core().connectingUserInfo)
    }

    @Test
    fun secondAnchorOverlayShowsTheOtherAnchorAndStops() {
        anchor(60002)
        // The overlay reads the partner's name from USERS, so the entry must exist before the
        // invite is accepted.
        UserCoreImpl.USERS[60002L] = UserInfo(60002, "second anchor", "")
        val overlay = YiQiBoSecondInfoComponent()
        // commitNow attaches the overlay at once, so it is in place when the co-stream starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, overlay).commitNow()
        idle()
        acceptInviteFrom(60002)
        assertEquals(View.VISIBLE, overlay.view!!.visibility)
        val name = overlay.view!!.findViewById<TextView>(R.id.yiqibo_anchor_info_name)
        assertEquals("second anchor", name.text.toString())
        overlay.view!!.findViewById<ImageView>(R.id.yiqibo_close_btn).performClick()
        idle()
        // "确定结束" is the dialog's cancel button
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(TransLianmaiBackend.SESSIONS.isEmpty())
        // After the end, the overlay hides itself instead of being removed.
        assertEquals(View.GONE, overlay.view!!.visibility)
    }
}
