/*
 * Robolectric tests of PK in anchor and audience rooms, driven by MeipaiPkBackend, which pushes PK
 * starts, phases, scores and ends. The tests check the PK core, the lianmai core's cross co-host,
 * AnchorLiveViewModule's behaviour and exit interceptors, and the views in the room's root
 * container. room() opens either room and sets activity and root, so it must run before text(),
 * shown() or dialog(). oriented() also seeds two other anchors and a friendship, then walks from
 * the PK icon into the directed invitation dialog. Time moves only through idle() and pass(), so
 * countdowns and timeouts are checked deterministically.
 */
package com.teldafen.mobile.meipai.pk

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ent.EntServer
import nano.MeipaiPk
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter
import com.teldafen.mobile.meipai.pk.ui.dialog.MeiPaiPKInviteFriendFragment
import com.teldafen.mobile.meipai.pk.ui.dialog.MeiPaiPKInviteRecommendFragment
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiCoreImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.media.LiveConfigType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MeipaiPkBackend
import java.time.Duration

/** Anchor and audience PK components as the anchor and audience rooms created them, following the PK service. */
class MeipaiPkTest : MeipaiTestBase() {
    /**
     * The anchor is the logged-in user, so room() by default opens the anchor's own room with its
     * host controls.
     */
    override val uid = ANCHOR
    private lateinit var activity: LiveRoomActivity
    private lateinit var root: AbstractComponentContainer

    /**
     * Starts the fake PK service before each test, so the room's PK components have a backend to
     * query and receive pushes from.
     */
    @Before
    fun services() = MeipaiPkBackend.start()

    @After
    fun tearDown() {
        // The service is started again before it is cleared, after tests that registered
        // null-returning handlers on EntServer. resetData() drops the PK state held by the core
        // singleton, which outlives the room.
        MeipaiPkBackend.start()
        MeipaiPkBackend.clear()
        pk().resetData()
    }

    private fun pk() = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java) as MeiPaiPkCoreImpl

    /**
     * Advances the main looper's clock by whole seconds and runs every task due by then; for
     * example, pass(3) ends a 3-second countdown.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * text() and shown() read from root's view, so they work only after room(). shown() is true
     * only for VISIBLE, not for INVISIBLE or GONE.
     */
    private fun text(id: Int) = root.view!!.findViewById<TextView>(id)

    private fun shown(id: Int) = root.view!!.findViewById<View>(id).visibility == View.VISIBLE

    private fun lianmai() = ICoreManagerBase.getCore(ILianmaiCore::class.java) as LianmaiCoreImpl

    /**
     * Looks a dialog up by tag in the activity's fragment manager. The cast throws if no fragment
     * has that tag.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    /**
     * Clicks a view of the dialog, then runs the looper so any dialog it opens or closes is in
     * place before the next lookup.
     */
    private fun DialogFragment.click(id: Int) {
        view!!.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * With friends true this picks the MeiPaiPKInviteFriendFragment; otherwise it picks the single
     * child that is not one. Both are cast to MeiPaiPKInviteRecommendFragment, so single() fails
     * unless exactly one child matches.
     */
    private fun DialogFragment.page(friends: Boolean) =
            childFragmentManager.fragments.single { (it is MeiPaiPKInviteFriendFragment) == friends } as MeiPaiPKInviteRecommendFragment

    /** The invite button of that user's row. */
    private fun MeiPaiPKInviteRecommendFragment.action(uid: Long) = (view!!.findViewById<RecyclerView>(R.id.meipai_pk_invite_list_recyclerView)
            .findViewHolderForAdapterPosition(recyclerAdapter.data.indexOfFirst { it.uid == uid }) as MeiPaiPKInviteOrientRecyclerAdapter.MyViewHolder).action

    /** The anchor room's PK icon, then the directed invitation. */
    private fun oriented(): DialogFragment {
        // RIVAL and FRIEND are registered as anchors with last arguments 1 and 0. Only FRIEND is
        // made a friend of ANCHOR, so the friend page later lists FRIEND alone while the other
        // page lists both.
        MeipaiPkBackend.anchor(RIVAL, "对手主播", 1)
        MeipaiPkBackend.anchor(FRIEND, "好友主播", 0)
        MeipaiPkBackend.friends(ANCHOR, FRIEND)
        room()
        // The PK icon is looked up in the anchor room, so oriented() relies on room() in its
        // default anchor mode.
        activity.findViewById<View>(R.id.meipai_pk_button).performClick()
        idle()
        dialog("MeiPaiPKInviteDialogFragment").click(R.id.meipai_pk_invite_oriented_button)
        return dialog("MeiPaiPKInviteOriented")
    }

    /**
     * The channel core's chat log as plain text, where the PK start and result notices land.
     */
    private fun chat() = (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).channelMessages.map { it.pureText }

    private fun room(anchor: Boolean = true) {
        // Both variants use channel 100/101 with ANCHOR on the top mic. A FAN in the audience room
        // therefore watches the same anchor whose PK the backend reports. Only the anchor variant
        // passes the start-anchor action, template name and flag.
        activity = if (anchor) openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true, ChannelInfo(100, 101, "anchor").apply { topMicUid = ANCHOR })
        else openRoom(channel = ChannelInfo(100, 101, "anchor").apply { topMicUid = ANCHOR })
        // root is the room's component container; its view holds the PK bar and the anchor
        // buttons.
        root = activity.room.root
    }

    @Test
    fun hostFollowsCountDownFightAndResultThenClosesTheCrossCoHost() {
        room()
        val module = AnchorLiveViewModule.get(activity)!!
        // The interceptor count before the PK. A running PK adds one and the end removes it, so
        // later checks compare against others rather than a fixed number.
        val others = module.mExitInterceptors.size
        // Starts a PK against RIVAL with ids 300 and 301 and a 3-second countdown. The versus view
        // and the countdown "3" appear before any co-host switch.
        MeipaiPkBackend.startPk(ANCHOR, RIVAL, 300, 301, 3)
        idle()
        assertTrue(shown(R.id.pk_versus))
        assertEquals("3", text(R.id.pk_count_down).text)
        assertEquals(others + 1, module.mExitInterceptors.size)

        // 倒计时走完才切到跨频道连麦
        pass(3)
        assertArrayEquals(longArrayOf(RIVAL, 300, 301), lianmai().cross)
        assertEquals(LiveConfigType.CrossLianMai, module.curBehave.value)
        assertTrue(module.backgroundView.value != null)

        // Phase 5 with 120 seconds left shows the running bar. The timer formats 120 s as "PK
        // 02:00", and the anchor's own score, 30, is the left one.
        MeipaiPkBackend.phase(ANCHOR, 5, 120)
        MeipaiPkBackend.score(ANCHOR, 30, 10)
        idle()
        assertTrue(chat().contains("PK开始，快来为主播助力吧"))
        assertTrue(shown(R.id.pk_bar))
        assertEquals("30", text(R.id.pk_left_score).text)
        assertEquals("PK 02:00", text(R.id.pk_timer).text)
        assertTrue(shown(R.id.close_pk))

        // Phase 6 moves to the result: the ending label, the result chat line and the play-again
        // button appear.
        MeipaiPkBackend.phase(ANCHOR, 6, 60)
        idle()
        assertEquals("胜利", text(R.id.pk_ending).text)
        assertTrue(chat().contains("本场PK主播获胜"))
        assertTrue(shown(R.id.pk_again))

        // Ending the PK undoes each change: no cross co-host, Normal behaviour, no background,
        // interceptors back to others, the listed views hidden and the core's status type back to
        // 0.
        MeipaiPkBackend.end(ANCHOR)
        idle()
        assertNull(lianmai().cross)
        assertEquals(LiveConfigType.Normal, module.curBehave.value)
        assertNull(module.backgroundView.value)
        assertEquals(others, module.mExitInterceptors.size)
        listOf(R.id.pk_bar, R.id.pk_ending, R.id.pk_again, R.id.close_pk, R.id.pk_timer).forEach { assertTrue(!shown(it)) }
        assertEquals(0, pk().pkStatusInfo.type)
    }

    @Test
    fun aFightWhoseResultNeverComesTellsOfTheNetworkAndClosesThePk() {
        room()
        // A countdown of 0 starts the fight at once. punishmentTime 10 and phase 5 with 1 second
        // left make the result due almost immediately.
        MeipaiPkBackend.startPk(ANCHOR, RIVAL, 300, 301, 0)
        MeipaiPkBackend.PKS[ANCHOR]!!.punishmentTime = 10
        MeipaiPkBackend.phase(ANCHOR, 5, 1)
        // A handler returning null for the status query, keyed by the request's max and min,
        // leaves every status request unanswered, so the result never arrives.
        EntServer.register(MeipaiPk.QueryPkStatusReq.max, MeipaiPk.QueryPkStatusReq.min) { null }
        // Within 7 seconds the network toast is shown while the bar stays. Five more seconds, 12
        // in all, hide the bar and return the room to Normal.
        pass(7)
        assertEquals("由于您的网络异常,本局PK结果无法获取", ShadowToast.getTextOfLatestToast())
        assertTrue(shown(R.id.pk_bar))
        pass(5)
        assertTrue(!shown(R.id.pk_bar))
        assertEquals(LiveConfigType.Normal, AnchorLiveViewModule.get(activity)!!.curBehave.value)
    }

    @Test
    fun earlyStopAsksFirstThenSurrendersAndCountsTheDailyStops() {
        room()
        MeipaiPkBackend.startPk(ANCHOR, RIVAL, 300, 301, 0)
        MeipaiPkBackend.phase(ANCHOR, 5, 120)
        idle()
        // close_pk first shows a confirm dialog tagged PK_CLOSE. Only its OK sends the stop, which
        // the backend counts in STOPS; the room then shows the loss label and a PK_DIALOG
        // explaining it.
        text(R.id.close_pk).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PK_CLOSE") as DialogFragment
        dialog.view!!.findViewById<TextView>(R.id.btn_ok).performClick()
        idle()
        assertEquals(1, MeipaiPkBackend.STOPS[ANCHOR])
        assertEquals("失败", text(R.id.pk_ending).text)
        assertEquals("主播提前结束了PK，视为投降", (activity.supportFragmentManager.findFragmentByTag("PK_DIALOG") as DialogFragment)
                .view!!.findViewById<TextView>(R.id.ok_dialog_message).text)

        // 当日次数用完只提示
        MeipaiPkBackend.STOPS[ANCHOR] = MeipaiPkBackend.STOP_TIMES
        text(R.id.close_pk).performClick()
        idle()
        assertEquals("您今日提前结束PK次数已用完", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playAgainWaitsForTheRivalAndIsRefusedOutsideTheResult() {
        room()
        MeipaiPkBackend.startPk(ANCHOR, RIVAL, 300, 301, 0)
        MeipaiPkBackend.phase(ANCHOR, 6, 60)
        idle()
        // In the result phase, play-again turns into a disabled countdown of AGAIN_WAIT seconds.
        // Two seconds past that wait it shows its normal label again.
        text(R.id.pk_again).performClick()
        idle()
        assertEquals("等待（${MeipaiPkBackend.AGAIN_WAIT}s)", text(R.id.pk_again).text)
        assertTrue(!text(R.id.pk_again).isEnabled)
        pass(MeipaiPkBackend.AGAIN_WAIT + 2L)
        assertEquals("再来一局", text(R.id.pk_again).text)

        // 惩罚时间结束：按钮随之收起
        MeipaiPkBackend.end(ANCHOR)
        idle()
        assertTrue(!shown(R.id.pk_again))
    }

    @Test
    fun guestInTheAudienceRoomShowsTheRunningPkOfTheChannelAnchor() {
        // FAN logs in and the PK is already running before the room opens. The guest component
        // must therefore read the current PK state when it joins, not wait for a push.
        LoginUtil.onLogin(FAN)
        MeipaiPkBackend.startPk(ANCHOR, RIVAL, 300, 301, 0)
        MeipaiPkBackend.score(ANCHOR, 1, 4)
        MeipaiPkBackend.phase(ANCHOR, 5, 60)
        room(anchor = false)
        assertTrue(root.findComponent(MeiPaiPkGuestComponent::class.java) != null)
        assertTrue(shown(R.id.pk_bar))
        // The right side shows the rival's 4 from score(ANCHOR, 1, 4).
        assertEquals("4", text(R.id.pk_right_score).text)
        // 观众没有主播的按钮，也不切连麦
        assertTrue(!shown(R.id.close_pk))
        assertNull(lianmai().cross)
    }

    @Test
    fun pkIconOpensTheInvitationWithTheServersListsAndSettingsThenInvitesAndSearches() {
        // The non-friend page lists both registered anchors by name; the friend page lists FRIEND
        // only.
        val oriented = oriented()
        assertEquals(setOf("对手主播", "好友主播"), oriented.page(false).recyclerAdapter.data.map { it.name }.toSet())
        assertEquals(listOf(FRIEND), oriented.page(true).recyclerAdapter.data.map { it.uid })

        oriented.click(R.id.meipai_pk_invate_oriented_search_button)
        val search = dialog("MeiPaiPKInviteSearchDialog")
        // Setting the text and firing IME_ACTION_SEARCH runs the search. Only FRIEND's name
        // contains the typed text, so the result holds FRIEND alone.
        search.view!!.findViewById<EditText>(R.id.meipai_pk_invate_oriented_searchView).apply { setText("好友") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        val found = search.view!!.findViewById<RecyclerView>(R.id.meipai_pk_invate_search_recyclerView).adapter as MeiPaiPKInviteOrientRecyclerAdapter
        assertEquals(listOf(FRIEND), found.data.map { it.uid })

        search.click(R.id.meipai_pk_invate_oriented_searchcancel)
        val again = dialog("MeiPaiPKInviteOriented")
        again.click(R.id.meipai_pk_invate_oriented_back_button)
        dialog("MeiPaiPKInviteDialogFragment").click(R.id.meipai_pk_invite_setting_button)
        val friendSwitch = dialog("MeiPaiPKInviteSettingDialog").view!!.findViewById<Switch>(R.id.meipai_pk_invate_setting_friend_switch)
        // The friend switch starts visible and checked. One click sends the setting, which the
        // backend stores under friend_pk as "0".
        assertTrue(friendSwitch.visibility == View.VISIBLE && friendSwitch.isChecked)
        friendSwitch.performClick()
        idle()
        assertEquals("0", MeipaiPkBackend.SETTINGS[ANCHOR]!!["friend_pk"])

        dialog("MeiPaiPKInviteSettingDialog").click(R.id.meipai_pk_invate_setting_back_button)
        dialog("MeiPaiPKInviteDialogFragment").click(R.id.meipai_pk_invite_oriented_button)
        // The settings dialog is left and the directed dialog is opened again before inviting.
        // Tapping RIVAL's row records the invite in INVITES and turns the button into an
        // INVITE_WAIT-second wait label.
        val rival = dialog("MeiPaiPKInviteOriented").page(false).action(RIVAL)
        rival.performClick()
        idle()
        assertEquals(RIVAL, MeipaiPkBackend.INVITES[ANCHOR])
        assertEquals("等待中${MeipaiPkBackend.INVITE_WAIT}S", rival.text)
        // 等待对方期间不能离开
        dialog("MeiPaiPKInviteOriented").click(R.id.meipai_pk_invate_oriented_back_button)
        assertEquals("正在发起PK中，请稍候", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSecondInviteLeavesTheFirstRowsCountdownToRunOut() {
        // RIVAL is invited, then FRIEND 2 seconds later. After INVITE_WAIT + 3 more seconds,
        // RIVAL's row has counted down on its own and is enabled with the invite label again,
        // though a second invite came in between.
        val page = oriented().page(false)
        page.action(RIVAL).performClick()
        pass(2)
        page.action(FRIEND).performClick()
        pass(MeipaiPkBackend.INVITE_WAIT + 3L)
        assertEquals("发起PK", page.action(RIVAL).text)
        assertTrue(page.action(RIVAL).isEnabled)
    }

    @Test
    fun failedInvitationTellsOfTheNetworkAndLetsInviteAgain() {
        val oriented = oriented()
        // A null-returning handler for the invite request, keyed by the MAX and INVITE_REQ message
        // types, leaves the invite unanswered. The row shows the network toast and returns to its
        // enabled invite label.
        EntServer.register(MeiPaiPkProtocols.MsgType.MAX.intValue(), MeiPaiPkProtocols.MsgType.INVITE_REQ.intValue()) { null }
        val rival: Button = oriented.page(false).action(RIVAL)
        rival.performClick()
        idle()
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals("发起PK", rival.text)
        assertTrue(rival.isEnabled)
    }

    /**
     * Four distinct uids. Only ANCHOR and FRIEND are made friends, and FAN is used only as the
     * audience login.
     */
    companion object {
        const val ANCHOR = 8101L
        const val RIVAL = 8102L
        const val FAN = 8103L
        const val FRIEND = 8104L
    }
}
