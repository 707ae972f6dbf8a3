/*
 * Checks layers that the flavor's Spdt actuals and the room template add to an opened room. These
 * are the touch component, the basic functions' leave button, the extensible vacancy pagers and
 * the encourage gift view model. Configs go into HeytapBackend.CONFIGS under numeric keys before
 * openRoom. Timed behavior is reached by advancing clock and calling idle().
 */
package com.teldafen.mobile.heytap

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.component.OPBasicFunctionComponent
import com.teldafen.mobile.heytap.component.OPTouchComponent
import com.teldafen.mobile.heytap.component.encourage.OPEncourageGiftViewModule
import com.teldafen.mobile.heytap.vavany.OPExtensibleVacancyComponent
import com.teldafen.mobile.heytap.vavany.PlayBalloonsVacancy
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift
import com.yy.mobile.ui.vacancy.ui.DefaultVacancyFragment
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import server.HeytapBackend
import java.util.concurrent.TimeUnit

/** The heytap room's layers that the flavor's spdt actuals and the template add: touch, basic functions, vacancy, encourage gift. */
class HeytapRoomLayersTest : HeytapTestBase() {

    @Test
    fun flavorsTouchAndLeaveLayersAreInTheRoomAndLeaveClosesIt() {
        val activity = openRoom()
        join()
        val root = activity.room.root
        // The touch layer is found under the SpdtTouchComponent tag, yet it must be the flavor's
        // OPTouchComponent.
        assertTrue(root.childFragmentManager.findFragmentByTag("SpdtTouchComponent") is OPTouchComponent)
        val basic = root.findComponent(OPBasicFunctionComponent::class.java)!!
        val leave = basic.view!!.findViewById<View>(R.id.iv_leave_channel)
        // The leave button's top margin is 20 dp in px, truncated: a density of 1.5 gives 30 px.
        assertEquals((20 * activity.resources.displayMetrics.density).toInt(), (leave.layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin)
        // Clicking it leaves the channel and finishes the activity.
        leave.performClick()
        idle()
        assertTrue(ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.In_Channel)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vacancySlotsFollowTheExtensionConfigWithBalloonsForShowTypeSix() {
        // Each configMap value is itself a JSON string: balloons sits at position 1 with showType
        // 6, and a url activity sits at position 2 with showType 1.
        HeytapBackend.CONFIGS[10004] = JSONArray().put(JSONObject().put("id", 1).put("showType", 0).put("configMap", JSONObject()
            .put("balloons", JSONObject().put("position", 1).put("showType", 6).toString())
            .put("activity", JSONObject().put("position", 2).put("showType", 1).put("url", "https://example.org/a").toString())))
        val activity = openRoom()
        idle()
        val vacancy = activity.room.root.findComponent(OPExtensibleVacancyComponent::class.java)!!
        val first = vacancy.view!!.findViewById<ViewPager>(R.id.extensible_vacancy1)
        val second = vacancy.view!!.findViewById<ViewPager>(R.id.extensible_vacancy2)
        // Waits up to 100 rounds of 50 ms plus idle() for the second pager's adapter. The
        // remaining rounds do nothing once it is set.
        repeat(100) { if (second.adapter == null) { Thread.sleep(50); idle() } }
        // showType 6 at position 1 gives the first pager a PlayBalloonsVacancy. showType 1 at
        // position 2 gives the second pager a plain DefaultVacancyFragment.
        assertTrue((first.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(0) is PlayBalloonsVacancy)
        val other = (second.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(0)
        assertTrue(other is DefaultVacancyFragment && other !is PlayBalloonsVacancy)
        // The first pager's top margin is 120 dp less the status bar height: density 2 and a 50 px
        // bar give 240 − 50 = 190.
        val topMargin = (120 * activity.resources.displayMetrics.density).toInt() - ImmersionBar.getStatusBarHeight(activity)
        assertEquals(topMargin, (first.layoutParams as RelativeLayout.LayoutParams).topMargin)
    }

    @Test
    fun oldDeviceGetsTheFirstEncourageGiftOneMinuteInForFiveSeconds() {
        CommonPref.instance().putString("OP_INSTALL_DAY", "2020-01-01")
        // Two gifts with seqNum 1 and 2; only the first is expected to show.
        HeytapBackend.CONFIGS[10002] = JSONArray()
            .put(JSONObject().put("id", 1).put("title", "送个礼").put("count", 1).put("giftId", 20).put("image", "").put("seqNum", 1))
            .put(JSONObject().put("id", 2).put("title", "再送个").put("count", 2).put("giftId", 21).put("image", "").put("seqNum", 2))
        val activity = openRoom()
        val spdt = Spdt.of(SpdtEncourageGift::class.java)
        // The model class comes from the Spdt actual and must be OPEncourageGiftViewModule.
        val model = ViewModelProviders.of(activity).get(spdt.getModelClass())
        assertTrue(model is OPEncourageGiftViewModule)
        // The config observable must emit exactly one list, which seeds the model.
        model.initEncourageGifts(awaitDone(spdt.getEncourageGiftConfig().test()).values().single())
        val shown = ArrayList<Boolean?>()
        // shown records every isShowView value, so the 59 s check can prove it never became true.
        model.isShowView.observeForever(Observer { shown.add(it) })
        model.giftConfigInfo.observeForever(Observer { })
        join()
        // The gift shows 60 s after the join with seqNum 1 and hides 5 s later.
        clock.advanceTimeBy(59, TimeUnit.SECONDS)
        idle()
        assertFalse(shown.contains(true))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals(true, model.isShowView.value)
        assertEquals(1, model.giftConfigInfo.value!!.seqNum)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        idle()
        assertEquals(false, model.isShowView.value)
    }
}
