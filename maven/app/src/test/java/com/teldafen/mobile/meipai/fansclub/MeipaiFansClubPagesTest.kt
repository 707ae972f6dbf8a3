/*
 * Drives the fans-club pages through a Robolectric room as user 1001. Each test seeds the fans,
 * user and live backends, then opens anchor 2002's room through page() and clicks the program
 * bar's follow-area button. It then asserts on the resulting views and on the backend maps.
 * services() has to run before any page opens, because page() relies on the club, follow and live
 * records it adds; tearDown() empties those stores and the user-info cache. firstMedalButton() and
 * anchorPage() build on page() for the medal manager and the anchor's rename form. Each click is
 * followed by idle() before assertions read its effect.
 */
package com.teldafen.mobile.meipai.fansclub

import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.fansclub.common.FansClubPopWindow
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pay.PayComponentDelegation
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.MeipaiBackend
import server.MeipaiFansBackend
import server.MeipaiUserBackend

/** The fans-club pages as the program info bar's fans-club button opens them (FansClubMgr.createFansClubDialog), against the stand-in services. */
class MeipaiFansClubPagesTest : MeipaiTestBase() {
    /**
     * Matches the member key 1001 in the fans backend maps and the viewer half of the follow entry
     * "1001/2002".
     */
    override val uid = 1001L
    /**
     * Holds the RxBus subscriptions a test makes, so tearDown() can clear them before the next
     * test registers its own.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Epoch seconds one hour ahead, used as a membership deadline that has not passed yet; a
     * deadline of 1 is used for an expired member instead.
     */
    private val later = System.currentTimeMillis() / 1000 + 3600
    /**
     * Set by page() or directly by a test, so that anExpiredFanRenews can reach the room's
     * fragment manager after the page is open.
     */
    private lateinit var room: LiveRoomActivity

    @Before
    fun services() {
        MeipaiFansBackend.start()
        // Anchor 2002 gets a club and nick, a user record, a follow from 1001 and a live on
        // channel 50/50; page() needs all of these to reach the fans-club page.
        MeipaiFansBackend.club(2002, "小太阳").anchorNick = "主播"
        MeipaiUserBackend.addUser(2002, 12002, "主播")
        MeipaiUserBackend.FOLLOWS.add("1001/2002")
        MeipaiBackend.startLive(2002, 12002, 50, 50, "live1")
        // Emptied so withoutDiamondsTheJoinAsksToRecharge can assert that exactly one recharge
        // prompt was recorded.
        PayComponentDelegation.instances.opened.clear()
    }

    @After
    fun tearDown() {
        subscriptions.clear()
        // Clears the backends and the user-info cache so clubs, diamonds, follows and cached nicks
        // from one test cannot show up in the next.
        MeipaiFansBackend.reset()
        MeipaiBackend.LIVES.clear()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
    }

    /** The audience (or anchor) room of anchor 2002, then the program bar's fans-club button: the page it opened. */
    private fun page(anchor: Boolean = false): View {
        // Both branches use channel 50/50 with topMicUid 2002, matching the live started in
        // services(); the anchor branch uses the anchor start action and the LiveFormal template.
        room = if (anchor) openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true, ChannelInfo(50, 50, "mp").apply { topMicUid = 2002 })
        else openRoom(channel = ChannelInfo(50, 50, "mp").apply { topMicUid = 2002 })
        // When 1001 already follows 2002, this button opens the fans-club page;
        // followingTheAnchorFromTheBarShowsTheClubTip clears the follow to take the other path.
        room.component(MeiPaiProgramInfoComponent::class.java).view!!.findViewById<View>(R.id.mImgFollow).performClick()
        idle()
        // The page is read back as the view of the fragment tagged "MeiPaiProgramInfoComponent";
        // the !! makes the test fail at this point if that fragment or its view is missing.
        return room.supportFragmentManager.findFragmentByTag("MeiPaiProgramInfoComponent")!!.view!!
    }

    @Test
    fun aFollowerJoinsFromTheNotOpenedPageAndIsWelcomed() {
        // 100 diamonds pay for the join; the recharge test leaves 1001 with no DIAMONDS entry.
        MeipaiFansBackend.DIAMONDS[1001L] = 100L
        val page = page()
        // Without membership the not-opened page shows this weekly-rank text.
        assertEquals("粉丝团周榜未上榜", page.findViewById<TextView>(R.id.live_rank_text).text.toString())
        page.findViewById<View>(R.id.live_go2_opening).performClick()
        idle()
        val welcome: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("欢迎加入后援会", welcome.findViewById<TextView>(R.id.fans_club_success_title).text.toString())
        // The join is checked twice: through the welcome dialog's title and through the member map
        // of club 2002.
        assertTrue(MeipaiFansBackend.CLUBS[2002]!!.members.containsKey(1001L))
    }

    @Test
    fun withoutDiamondsTheJoinAsksToRecharge() {
        page().findViewById<View>(R.id.live_go2_opening).performClick()
        idle()
        // With no diamonds the join records this recharge prompt and adds no member.
        assertEquals(listOf("你的金钻不足，充值后才能开通哦~"), PayComponentDelegation.instances.opened)
        assertTrue(MeipaiFansBackend.CLUBS[2002]!!.members.isEmpty())
    }

    @Test
    fun aJoinedFanSeesItsLevelAndTasks() {
        // A score of 250 is expected to show as level 3 with progress "250 / 400"; the unexpired
        // deadline keeps the renew button hidden.
        MeipaiFansBackend.join(2002, 1001, later).score = 250
        val page = page()
        assertEquals("小太阳", page.findViewById<TextView>(R.id.text_club_name).text.toString())
        assertEquals("Lv.3", page.findViewById<TextView>(R.id.text_my_current_level).text.toString())
        assertEquals("250 / 400", page.findViewById<TextView>(R.id.text_my_progress).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.button_renew_club).visibility)
        val tasks = page.findViewById<ViewGroup>(R.id.layout_task_container)
        assertEquals(3, tasks.childCount)
        val comments = mutableListOf<FansClubTaskComment>()
        // Subscribing before the click captures the FansClubTaskComment that the first task's
        // send-gift button posts; single() fails if none or more than one arrives.
        subscriptions.add(RxBus.getDefault().register(FansClubTaskComment::class.java, true).subscribe { comments.add(it) })
        tasks.getChildAt(0).findViewById<View>(R.id.button_send_gift).performClick()
        idle()
        assertTrue(comments.single().comment)
    }

    @Test
    fun anExpiredFanRenews() {
        // A deadline of epoch second 1 has already passed, so the renew button shows its price;
        // the 100 diamonds cover it.
        MeipaiFansBackend.join(2002, 1001, 1)
        MeipaiFansBackend.DIAMONDS[1001L] = 100L
        val renew = page().findViewById<Button>(R.id.button_renew_club)
        assertEquals(View.VISIBLE, renew.visibility)
        assertEquals("立即续费(10金钻/月)", renew.text.toString())
        renew.performClick()
        idle()
        // Renewing first asks for confirmation in a MeipaiOkCancelDialog fragment; single()
        // requires exactly one of them.
        room.supportFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().single().view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        assertEquals("续费成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.fans_club_success_title).text.toString())
        // After renewing, the deadline must lie beyond later, which is more than an hour from now.
        assertTrue(MeipaiFansBackend.CLUBS[2002]!!.members[1001L]!!.deadline > later)
    }

    @Test
    fun followingTheAnchorFromTheBarShowsTheClubTip() {
        // With the follow removed, the bar button follows the anchor instead of opening the page,
        // so the room is opened here without page().
        MeipaiUserBackend.FOLLOWS.clear()
        room = openRoom(channel = ChannelInfo(50, 50, "mp").apply { topMicUid = 2002 })
        room.component(MeiPaiProgramInfoComponent::class.java).view!!.findViewById<View>(R.id.mImgFollow).performClick()
        idle()
        assertTrue("1001/2002" in MeipaiUserBackend.FOLLOWS)
        assertTrue(shadowOf(app).latestPopupWindow is FansClubPopWindow)
    }

    /** The joined fan's page, then its medal manager: the first medal's wear button. */
    private fun firstMedalButton(): Button {
        // Callers have to join 1001 to club 2002 first, so that the page leads to the medal
        // manager.
        val page = page()
        page.findViewById<View>(R.id.image_about).performClick()
        idle()
        val list = page.findViewById<RecyclerView>(R.id.medal_list_view)
        // Measuring and laying out the list in a 1000x1000 box makes it create its rows, so
        // getChildAt(0) returns the first medal row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return list.getChildAt(0).findViewById(R.id.button_use_model)
    }

    @Test
    fun wearingAMedalFromTheMedalManager() {
        // A score of 700 is enough to wear the medal; aLowLevelFanCannotWearAMedal keeps the
        // default score and expects worn to stay false.
        MeipaiFansBackend.join(2002, 1001, later).score = 700
        val wear = firstMedalButton()
        assertEquals("佩戴", wear.text.toString())
        wear.performClick()
        idle()
        assertTrue(MeipaiFansBackend.CLUBS[2002]!!.members[1001L]!!.worn)
        assertEquals("佩戴成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLowLevelFanCannotWearAMedal() {
        // The score is left unset, so the click is expected to leave worn false.
        MeipaiFansBackend.join(2002, 1001, later)
        firstMedalButton().performClick()
        idle()
        assertFalse(MeipaiFansBackend.CLUBS[2002]!!.members[1001L]!!.worn)
    }

    /** The anchor's own room, its fans-club button: the members page with its rename form. */
    private fun anchorPage(): View {
        // Signing in as 2002 makes the viewer the club's anchor; the two joined members should
        // give the "(2)" count and two rows in the list.
        LoginUtil.onLogin(2002)
        MeipaiFansBackend.join(2002, 1001, later).nick = "粉丝一"
        MeipaiFansBackend.join(2002, 1003, later).nick = "粉丝二"
        val page = page(anchor = true)
        assertEquals("(2)", page.findViewById<TextView>(R.id.live_fans_count).text.toString())
        assertEquals(2, page.findViewById<RecyclerView>(R.id.finished_list_view).adapter!!.itemCount)
        // The settings button reveals the rename container that is returned.
        page.findViewById<View>(R.id.live_fans_setting).performClick()
        idle()
        return page.findViewById(R.id.change_name_container)
    }

    @Test
    fun theAnchorRenamesTheClubWithTheFirstThreeCharacters() {
        val rename = anchorPage()
        val edit = rename.findViewById<EditText>(R.id.anchor_edit_text)
        assertEquals("小太阳", edit.text.toString())
        // The field keeps only the first three characters: the five-character "大太阳公会" reads back
        // as "大太阳".
        edit.setText("大太阳公会")
        assertEquals("大太阳", edit.text.toString())
        rename.findViewById<View>(R.id.live_sure_edit).performClick()
        idle()
        assertEquals("大太阳", MeipaiFansBackend.CLUBS[2002]!!.name)
    }

    @Test
    fun anEmptyNameIsNotSent() {
        val rename = anchorPage()
        // A name of only spaces counts as empty: a toast shows and the club name stays "小太阳".
        rename.findViewById<EditText>(R.id.anchor_edit_text).setText("  ")
        rename.findViewById<View>(R.id.live_sure_edit).performClick()
        idle()
        assertEquals("不能提交空字符", ShadowToast.getTextOfLatestToast())
        assertEquals("小太阳", MeipaiFansBackend.CLUBS[2002]!!.name)
    }
}
