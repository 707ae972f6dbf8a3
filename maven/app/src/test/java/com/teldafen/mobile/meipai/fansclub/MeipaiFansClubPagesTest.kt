package com.teldafen.mobile.meipai.fansclub

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.anchor.AnchorFansClubDialog
import com.teldafen.mobile.meipai.fansclub.audience.AudienceFansClubDialog
import com.teldafen.mobile.meipai.fansclub.audience.NoneOpenedDialog
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.core.MPFansClubCoreImpl
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.yy.android.sniper.api.darts.Darts
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MeipaiFansBackend

/** The fans-club pages as the program info bar opens them (FansClubMgr.createFansClubDialog), against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class MeipaiFansClubPagesTest {
    private val fansCore = MPFansClubCoreImpl()
    private val subscriptions = CompositeDisposable()
    private val later = System.currentTimeMillis() / 1000 + 3600
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MeipaiFansRoom.enter(1001, TestScheduler(), mapOf(
                IMPFansclubCore::class.java to Darts<IMPFansclubCore, MPFansClubCoreImpl>(true) { fansCore }))
        MeipaiFansBackend.club(2002, "小太阳").anchorNick = "主播"
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        subscriptions.clear()
        fansCore.onEventUnBind()
        MeipaiFansRoom.leave()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(dialog: android.support.v4.app.DialogFragment): View {
        dialog.show(activity.supportFragmentManager, "fansclub")
        idle()
        return dialog.view!!
    }

    @Test
    fun aNewFanJoinsFromTheNotOpenedPageAndIsAskedToPay() {
        val opened = mutableListOf<FansClubUserOpenEvent>()
        subscriptions.add(RxBus.getDefault().register(FansClubUserOpenEvent::class.java, true).subscribe { opened.add(it) })
        val page = show(NoneOpenedDialog.newInstance(2002, "主播", "", "live1"))
        assertEquals("粉丝团周榜未上榜", page.findViewById<TextView>(R.id.live_rank_text).text.toString())
        page.findViewById<View>(R.id.live_go2_opening).performClick()
        idle()
        assertEquals(1, opened.single().status)
        assertTrue(MeipaiFansBackend.CLUBS[2002]!!.members.isEmpty())
    }

    @Test
    fun aJoinedFanSeesItsLevelAndTasks() {
        MeipaiFansBackend.join(2002, 1001, later).score = 250
        val page = show(AudienceFansClubDialog.newInstance(2002, "主播", "", "live1"))
        assertEquals("小太阳", page.findViewById<TextView>(R.id.text_club_name).text.toString())
        assertEquals("Lv.3", page.findViewById<TextView>(R.id.text_my_current_level).text.toString())
        assertEquals("250 / 400", page.findViewById<TextView>(R.id.text_my_progress).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.button_renew_club).visibility)
        val tasks = page.findViewById<ViewGroup>(R.id.layout_task_container)
        assertEquals(3, tasks.childCount)
        val comments = mutableListOf<FansClubTaskComment>()
        subscriptions.add(RxBus.getDefault().register(FansClubTaskComment::class.java, true).subscribe { comments.add(it) })
        tasks.getChildAt(0).findViewById<View>(R.id.button_send_gift).performClick()
        idle()
        assertTrue(comments.single().comment)
    }

    @Test
    fun anExpiredFanIsOfferedARenewal() {
        MeipaiFansBackend.join(2002, 1001, 1)
        val page = show(AudienceFansClubDialog.newInstance(2002, "主播", "", "live1"))
        val renew = page.findViewById<Button>(R.id.button_renew_club)
        assertEquals(View.VISIBLE, renew.visibility)
        assertEquals("立即续费(10金钻/月)", renew.text.toString())
    }

    /** Opens the joined fan's page, then its medal manager, and gives the first medal's wear button. */
    private fun firstMedalButton(): Button {
        val page = show(AudienceFansClubDialog.newInstance(2002, "主播", "", "live1"))
        page.findViewById<View>(R.id.image_about).performClick()
        idle()
        val list = page.findViewById<RecyclerView>(R.id.medal_list_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return list.getChildAt(0).findViewById(R.id.button_use_model)
    }

    @Test
    fun wearingAMedalFromTheMedalManager() {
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
        MeipaiFansBackend.join(2002, 1001, later)
        firstMedalButton().performClick()
        idle()
        assertFalse(MeipaiFansBackend.CLUBS[2002]!!.members[1001L]!!.worn)
    }

    private fun anchorPage(): View {
        LoginUtil.onLogin(2002)
        MeipaiFansBackend.join(2002, 1001, later).nick = "粉丝一"
        MeipaiFansBackend.join(2002, 1003, later).nick = "粉丝二"
        return show(AnchorFansClubDialog.newInstance(2002, "主播", ""))
    }

    @Test
    fun theAnchorPageListsTheMembers() {
        val page = anchorPage()
        assertEquals("(2)", page.findViewById<TextView>(R.id.live_fans_count).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.finished_list_view)
        assertEquals(2, list.adapter!!.itemCount)
    }

    private fun renamePage(page: View): View {
        page.findViewById<View>(R.id.live_fans_setting).performClick()
        idle()
        return page.findViewById<View>(R.id.change_name_container)
    }

    @Test
    fun theAnchorRenamesTheClubWithTheFirstThreeCharacters() {
        val rename = renamePage(anchorPage())
        val edit = rename.findViewById<EditText>(R.id.anchor_edit_text)
        assertEquals("小太阳", edit.text.toString())
        edit.setText("大太阳公会")
        assertEquals("大太阳", edit.text.toString())
        rename.findViewById<View>(R.id.live_sure_edit).performClick()
        idle()
        assertEquals("大太阳", MeipaiFansBackend.CLUBS[2002]!!.name)
    }

    @Test
    fun anEmptyNameIsNotSent() {
        val rename = renamePage(anchorPage())
        rename.findViewById<EditText>(R.id.anchor_edit_text).setText("  ")
        rename.findViewById<View>(R.id.live_sure_edit).performClick()
        idle()
        assertEquals("不能提交空字符", ShadowToast.getTextOfLatestToast())
        assertEquals("小太阳", MeipaiFansBackend.CLUBS[2002]!!.name)
    }
}
