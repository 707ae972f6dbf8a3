package com.teldafen.mobile.meipai.fansclub

import android.app.Dialog
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.FrameLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.audience.AudienceFansClubDialog
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.core.MPFansClubCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yymobile.core.ICoreManagerBase
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MeipaiFansBackend

/** The fans-club manager as the program info bar runs it: init, the follow report, then joining the club. */
@RunWith(RobolectricTestRunner::class)
class MeipaiFansClubMgrTest {
    private val fansCore = MPFansClubCoreImpl()
    private val mgr = FansClubMgr()

    @After
    fun tearDown() {
        mgr.onDestory()
        fansCore.onEventUnBind()
        MeipaiFansRoom.leave()
    }

    @Test
    fun aFollowerJoinsTheClubAndIsWelcomed() {
        MeipaiFansRoom.enter(1001, TestScheduler(), mapOf(
                IMPFansclubCore::class.java to Darts<IMPFansclubCore, MPFansClubCoreImpl>(true) { fansCore }
))
        MeipaiFansBackend.club(2002, "小太阳")
        MeipaiFansBackend.DIAMONDS[1001L] = 100L
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        mgr.init(activity, FrameLayout(activity), true)
        mgr.dealWithFollowOperator(true, FansClubMgr.FOLLOWSTATE_BY_QUERY_ANCHOR)
        shadowOf(Looper.getMainLooper()).idle()

        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onOpenUpFanClubReq(2002, 1, FansClubMgr.USER_OPEN_FANCLUB)
        shadowOf(Looper.getMainLooper()).idle()

        val welcome: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("欢迎加入后援会", welcome.findViewById<TextView>(R.id.fans_club_success_title).text.toString())
        assertTrue(mgr.createFansClubDialog(mutableMapOf(FansClubMgr.PARAM_ANCHOR_ID to 2002L)) is AudienceFansClubDialog)
    }
}
