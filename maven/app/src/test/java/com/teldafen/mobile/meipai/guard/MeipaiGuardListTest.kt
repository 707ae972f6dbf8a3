package com.teldafen.mobile.meipai.guard

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.MeipaiFansRoom
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardComponent
import com.yy.android.sniper.api.darts.Darts
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MeipaiFansBackend

/** The guard list as the program info bar opens it, against the stand-in guard service. */
@RunWith(RobolectricTestRunner::class)
class MeipaiGuardListTest {
    private val guardCore = MPGuardCoreImpl()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MeipaiFansRoom.enter(1001, TestScheduler(), mapOf(
                IMPGuardCore::class.java to Darts<IMPGuardCore, MPGuardCoreImpl>(true) { guardCore }))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        guardCore.onEventUnBind()
        MeipaiFansBackend.GUARDS.clear()
        MeipaiFansRoom.leave()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(anchor: Long): View {
        GuardListDialog.showGuardListDialog(activity, anchor)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<GuardListDialog>().single().view!!
    }

    @Test
    fun listShowsTheAnchorsGuards() {
        MeipaiFansBackend.GUARDS[2002L] = mutableListOf(
                mapOf("uid" to "3001", "nick" to "守护一号", "type" to "2", "guardTime" to "30", "diamond" to "9000"),
                mapOf("uid" to "3002", "nick" to "守护二号", "type" to "1", "guardTime" to "7", "diamond" to "300"))
        val dialog = open(2002)

        assertEquals("(2)", dialog.findViewById<TextView>(R.id.guard_sum).text.toString())
        val list = dialog.findViewById<RecyclerView>(R.id.guard_list)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("守护一号", list.findViewById<TextView>(R.id.guard_1st_name).text.toString())

    }

    @Test
    fun anchorWithoutGuardsShowsTheEmptyTip() {
        val dialog = open(2002)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.refresh_layout).visibility)
        assertEquals(activity.getString(R.string.meipai_guard_empty_tip1),
                (dialog.findViewById<ViewGroup>(R.id.guard_empty).getChildAt(1) as TextView).text.toString())
    }
}
