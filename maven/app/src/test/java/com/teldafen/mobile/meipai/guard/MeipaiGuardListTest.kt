/*
 * Drives the guard list of an audience room end to end. Each test may seed
 * MeipaiFansBackend.GUARDS for top-mic uid 2002, then opens the room, clicks a button in the
 * program info component and inspects the GuardListDialog that the click adds. The backend is
 * started before every test and reset after it, so guards seeded in one test do not reach the
 * next. The first test follows a tap on a row into the personal card and checks that the list
 * dialog has closed. The second test seeds nothing and expects the empty tip.
 */
package com.teldafen.mobile.meipai.guard

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardComponent
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.MeipaiFansBackend

/** The guard list as the program info bar of the audience room opens it, against the stand-in guard service. */
class MeipaiGuardListTest : MeipaiTestBase() {
    override val uid = 1001L

    @Before
    fun services() = MeipaiFansBackend.start()

    @After
    fun tearDown() = MeipaiFansBackend.reset()

    /**
     * Walks the fragments depth first, listing each one followed by everything in its child
     * manager. The personal card is looked up through this walk, so it is found whichever manager
     * holds it. An empty manager yields an empty list.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun open(): Pair<LiveRoomActivity, View> {
        // topMicUid 2002 is the uid whose guards the tests seed, and the dialog lists
        // GUARDS[2002L].
        val room = openRoom(channel = ChannelInfo(50, 50, "mp").apply { topMicUid = 2002 })
        room.component(MeiPaiProgramInfoComponent::class.java).view!!.findViewById<View>(R.id.mImgSouhuTianTuan).performClick()
        idle()
        // single() fails the test if the click added no GuardListDialog to the top-level manager,
        // or added more than one.
        return room to room.supportFragmentManager.fragments.filterIsInstance<GuardListDialog>().single().view!!
    }

    @Test
    fun listShowsTheAnchorsGuardsAndATapOpensTheCard() {
        MeipaiFansBackend.GUARDS[2002L] = mutableListOf(
                mapOf("uid" to "3001", "nick" to "守护一号", "type" to "2", "guardTime" to "30", "diamond" to "9000"),
                mapOf("uid" to "3002", "nick" to "守护二号", "type" to "1", "guardTime" to "7", "diamond" to "300"))
        val (room, dialog) = open()
        // "(2)" is the count of the two guards seeded above.
        assertEquals("(2)", dialog.findViewById<TextView>(R.id.guard_sum).text.toString())
        val list = dialog.findViewById<RecyclerView>(R.id.guard_list)
        // Measuring and laying out the RecyclerView at 720 by 1280 makes it bind its rows, so the
        // first row's name view can then be found.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val first = list.findViewById<TextView>(R.id.guard_1st_name)
        assertEquals("守护一号", first.text.toString())

        first.performClick()
        idle()
        // 3001 is the uid of the first seeded guard, so the card must open for the tapped row's
        // user.
        assertEquals(3001L, all(room.supportFragmentManager).filterIsInstance<MeipaiPersonalCardComponent>().single().arguments!!.getLong(MeipaiPersonalCardComponent.PERSONAL_CARD_UID))
        assertTrue(room.supportFragmentManager.fragments.none { it is GuardListDialog })
    }

    @Test
    fun anchorWithoutGuardsShowsTheEmptyTip() {
        val (room, dialog) = open()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.refresh_layout).visibility)
        assertEquals(room.getString(R.string.meipai_guard_empty_tip1),
                (dialog.findViewById<ViewGroup>(R.id.guard_empty).getChildAt(1) as TextView).text.toString())
    }
}
