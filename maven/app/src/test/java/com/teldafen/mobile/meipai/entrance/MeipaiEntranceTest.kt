/*
 * Checks three entrances the vacancy slot adds against MeipaiEntranceBackend: hour rank, first
 * charge and week-star status. setUp starts the backend and joins channel 66 with anchor on top
 * mic, so entrance queries concern that anchor while uid is the viewer, 7007. open() commits each
 * entrance fragment into a new bare FragmentActivity and idles, so its view exists and its first
 * query has been answered. tearDown clears the backend between tests.
 */
package com.teldafen.mobile.meipai.entrance

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistMainActivity
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore
import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.statistic.HiidoStatisticCoreImpl
import com.yymobile.core.statistic.IHiidoStatisticCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.MeipaiEntranceBackend

class MeipaiEntranceTest : MeipaiTestBase() {

    private val anchor = 6006L
    private val viewer = 7007L
    override val uid = viewer

    @Before
    fun setUp() {
        MeipaiEntranceBackend.start()
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(66, 66, "美拍").apply { topMicUid = anchor })
    }

    @After
    fun tearDown() {
        MeipaiEntranceBackend.clear()
    }

    /** The entrance as the vacancy slot adds it. */
    private fun open(fragment: Fragment): Pair<FragmentActivity, View> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so fragment.view can be returned right after the
        // idle.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment.view!!
    }

    private fun View.rank() = findViewById<TextView>(R.id.meipai_hourlist_entrance_tv)

    @Test
    fun hourlistEntranceShowsTheRankAndOpensTheHourlistPage() {
        // Rank 3 with the shown flag true shows "3"; when the backend later sets 12, the entrance
        // updates after idle.
        MeipaiEntranceBackend.rank(anchor, 3, true)
        val (activity, view) = open(HourlistEntranceComponent.createComponent())
        assertEquals(View.VISIBLE, view.rank().visibility)
        assertEquals("3", view.rank().text.toString())

        view.performClick()
        val page: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(HourlistMainActivity::class.java.name, page.component!!.className)
        // The default true makes this fail if the extra is missing; a viewer's click must pass
        // isAnchor false.
        assertFalse(page.getBooleanExtra("isAnchor", true))

        MeipaiEntranceBackend.rank(anchor, 12, true)
        idle()
        assertEquals("12", view.rank().text.toString())
    }

    @Test
    fun rankOutsideTheTopFiftyOrHiddenShowsThePlainIcon() {
        // Rank 51 is past the top 50, so the number is hidden; rank 5 with the flag false is
        // hidden as well.
        MeipaiEntranceBackend.rank(anchor, 51, true)
        val (_, view) = open(HourlistEntranceComponent.createComponent())
        assertEquals(View.GONE, view.rank().visibility)

        MeipaiEntranceBackend.rank(anchor, 5, false)
        idle()
        assertEquals(View.GONE, view.rank().visibility)
    }

    @Test
    fun firstChargeEntranceOpensTheGiftPackPage() {
        val (activity, view) = open(FirstChargeEntranceComponent.createComponent())
        view.performClick()
        val page: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MeipaiEntranceBackend.FIRST_CHARGE_PAGE, page.dataString)
        assertEquals("新人大礼包", page.getStringExtra("title"))
        val stats = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java) as HiidoStatisticCoreImpl
        // The click also records the statistics event "10102/0001" as the latest event.
        assertEquals("10102/0001", stats.events.last())
    }

    @Test
    fun takenPackLeavesTheEntranceInertAndSignedOutClickAsksForLogin() {
        // take(viewer) marks the pack as taken for the viewer, so the click starts no activity.
        MeipaiEntranceBackend.take(viewer)
        val (taken, takenView) = open(FirstChargeEntranceComponent.createComponent())
        takenView.performClick()
        assertNull(shadowOf(taken).nextStartedActivity)

        // The entrance is created while 8008 is logged in, then login drops to 0 before the click,
        // so the click starts the LOGIN action.
        LoginUtil.onLogin(8008)
        val (activity, view) = open(FirstChargeEntranceComponent.createComponent())
        LoginUtil.onLogin(0)
        view.performClick()
        assertEquals("com.yy.mobile.action.LOGIN", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun weeklistStatusShowsTheSlotOnlyForAnAnchorInTheWeekStarList() {
        val weeklist = ICoreManagerBase.getCore(IMPWeeklistCore::class.java)
        MeipaiEntranceBackend.weekStar(anchor, mapOf("18" to "本周周星礼物"))
        var status: WeeklistEntranceData? = null
        // The anchor is in the week-star list, so its status holds the gift map and flag 1; the
        // viewer, who is not, gets an empty map and 0.
        weeklist.queryWeeklistStatusReq(anchor, "9.0") { status = it }
        idle()
        assertEquals(WeeklistEntranceData(mapOf("18" to "本周周星礼物"), 1), status)

        weeklist.queryWeeklistStatusReq(viewer, "9.0") { status = it }
        idle()
        assertEquals(WeeklistEntranceData(emptyMap(), 0), status)
    }
}
