package com.teldafen.mobile.heytap

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.component.OPBasicFunctionComponent
import com.teldafen.mobile.heytap.component.OPTouchComponent
import com.teldafen.mobile.heytap.vavany.OPExtensibleVacancyComponent
import com.teldafen.mobile.heytap.vavany.PlayBalloonsVacancy
import com.yy.mobile.ui.vacancy.ui.DefaultVacancyFragment
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import server.HeytapBackend

/** The heytap room's layers that the flavor's spdt actuals and the template add: touch, basic functions, vacancy. */
class HeytapRoomLayersTest : HeytapTestBase() {

    @Test
    fun flavorsTouchAndLeaveLayersAreInTheRoomAndLeaveClosesIt() {
        val activity = openRoom()
        join()
        val root = activity.room.root
        assertTrue(root.childFragmentManager.findFragmentByTag("SpdtTouchComponent") is OPTouchComponent)
        val basic = root.findComponent(OPBasicFunctionComponent::class.java)!!
        val leave = basic.view!!.findViewById<View>(R.id.iv_leave_channel)
        assertEquals((20 * activity.resources.displayMetrics.density).toInt(), (leave.layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin)
        leave.performClick()
        idle()
        assertTrue(ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.In_Channel)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vacancySlotsFollowTheExtensionConfigWithBalloonsForShowTypeSix() {
        HeytapBackend.CONFIGS[10004] = JSONArray().put(JSONObject().put("id", 1).put("showType", 0).put("configMap", JSONObject()
            .put("balloons", JSONObject().put("position", 1).put("showType", 6).toString())
            .put("activity", JSONObject().put("position", 2).put("showType", 1).put("url", "https://example.org/a").toString())))
        val activity = openRoom()
        idle()
        val vacancy = activity.room.root.findComponent(OPExtensibleVacancyComponent::class.java)!!
        val first = vacancy.view!!.findViewById<ViewPager>(R.id.extensible_vacancy1)
        val second = vacancy.view!!.findViewById<ViewPager>(R.id.extensible_vacancy2)
        assertTrue((first.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(0) is PlayBalloonsVacancy)
        val other = (second.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(0)
        assertTrue(other is DefaultVacancyFragment && other !is PlayBalloonsVacancy)
        val topMargin = (120 * activity.resources.displayMetrics.density).toInt() - ImmersionBar.getStatusBarHeight(activity)
        assertEquals(topMargin, (first.layoutParams as RelativeLayout.LayoutParams).topMargin)
    }
}
