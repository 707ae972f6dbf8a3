/*
 * Checks the program bar that OPProgramInfoComponent shows in an opened room, and the timed
 * floating windows laid over it. Tests fill HeytapBackend's POPULARITY and GUIDES maps, open the
 * room and join. They then advance clock and call idle() to reach each timer. forgetGuides clears
 * both maps after every test, and oldDeviceWithTheBar stores an old install day before opening the
 * room, which both window tests use.
 */
package com.teldafen.mobile.heytap

import android.view.View
import android.widget.TextView
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.component.guide.OPDiversionFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPSubscribeFloatingWindow
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HeytapBackend
import java.util.concurrent.TimeUnit

/** The heytap program bar that the channel controller gives and the room opened by the start places, with the tips' floating windows. */
class HeytapProgramBarTest : HeytapTestBase() {

    @After
    fun forgetGuides() {
        HeytapBackend.GUIDES.clear()
        HeytapBackend.POPULARITY.clear()
    }

    /**
     * Stores an old OP_INSTALL_DAY, opens the room, checks that the bar is there, then joins
     * sid/ssid with info.
     */
    private fun oldDeviceWithTheBar(sid: Long, ssid: Long, info: com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList.MobVideoInfo) {
        CommonPref.instance().putString("OP_INSTALL_DAY", "2020-01-01")
        assertNotNull(openRoom().room.root.findComponent(OPProgramInfoComponent::class.java))
        join(sid, ssid, info)
    }

    @Test
    fun roomsBarOpenedBeforeTheJoinShowsTheChannelsAnchorPopularityAndTheFansClubOfTheFollowedAnchor() {
        // Worked example: popularity 123456 is shown as "12.3w" before the unit, while a later
        // push of 987 is shown as is.
        HeytapBackend.POPULARITY["20001/20002"] = 123456
        // an anchor of its own: the profile cache outlives the test
        val anchor = 70009L
        // The anchor is in OppoApp.subscribed and has a cached profile. The bar therefore shows
        // its name, hides the follow icon and shows the fans club icon.
        OppoApp.subscribed.add("$anchor")
        ICoreManagerBase.getCore(IProfileCore::class.java)!!.putProfileInfo(OPEntUserInfo(anchor, "主播甲", ""))
        val bar = openRoom().room.root.findComponent(OPProgramInfoComponent::class.java)!!
        val view = bar.view!!
        // The bar exists before the join and fills in from it; owner names the channel's anchor.
        join(owner = anchor)
        assertEquals("主播甲", view.findViewById<TextView>(R.id.program_anchor_name).text.toString())
        assertEquals("12.3w 人气", view.findViewById<TextView>(R.id.program_online_count).text.toString())
        HeytapBackend.popularity(20001, 20002, 987)
        idle()
        assertEquals("987 人气", view.findViewById<TextView>(R.id.program_online_count).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.program_attention_icon).visibility)
        val fansClub = view.findViewById<View>(R.id.img_fansclub_icon)
        assertEquals(View.VISIBLE, fansClub.visibility)
        // Clicking the fans club icon adds a fragment tagged OPProgramInfoComponent to the bar's
        // child fragments.
        fansClub.performClick()
        idle()
        assertNotNull(bar.childFragmentManager.findFragmentByTag("OPProgramInfoComponent"))
    }

    @Test
    fun oldDeviceGetsTheSubscribeWindowOverTheBarNinetySecondsInForFourAndAHalfSeconds() {
        oldDeviceWithTheBar(20001, 20002, videoInfo(0, 0, 0))
        // Nothing shows at 89 s. The subscribe window appears at 90 s and is hidden 4.5 s later.
        clock.advanceTimeBy(89, TimeUnit.SECONDS)
        idle()
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is OPSubscribeFloatingWindow)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(window is OPSubscribeFloatingWindow && window.isShowing)
        clock.advanceTimeBy(4500, TimeUnit.MILLISECONDS)
        idle()
        assertFalse(window.isShowing)
    }

    @Test
    fun inAnotherAppsChannelTheDiversionWindowOffersTheServersAnchorFiveMinutesInAndJoinsItsChannel() {
        // The guide for uid names the anchor to offer and the channel 50001/50002 that the click
        // joins.
        HeytapBackend.GUIDES[uid] = JSONObject().put("avatar", "").put("guideMsg", "来看看我").put("nick", "主播乙").put("sid", 50001).put("ssid", 50002).put("uid", 70002)
        oldDeviceWithTheBar(30001, 30002, videoInfo(9001, 40001, 40002))
        clock.advanceTimeBy(299, TimeUnit.SECONDS)
        idle()
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is OPDiversionFloatingWindow)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // Polls for the diversion window up to 100 times, sleeping 50 ms and calling idle()
        // between tries, about 5 s in all.
        for (i in 0 until 100) { if (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is OPDiversionFloatingWindow) break; Thread.sleep(50); idle() }
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as OPDiversionFloatingWindow
        assertTrue(window.isShowing)
        assertEquals("主播乙", window.contentView.findViewById<android.widget.TextView>(R.id.tv_window_title).text.toString())
        // The window's subscribe button joins the guide's channel (topSid 50001) and dismisses the
        // window.
        window.contentView.findViewById<android.view.View>(R.id.iv_subscribe).performClick()
        idle()
        assertEquals(50001L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid)
        assertFalse(window.isShowing)
    }
}
