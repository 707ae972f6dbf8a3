/*
 * Opens HourlistMainActivity under Robolectric with different intent extras and checks the tabs
 * and the URL its embedded web page loads. open() builds the activity and idles the main looper.
 * page() finds the single HourlistMainComponent and its single web-page child fragment. With
 * anchor extras the hour tab is the only page, checked, and its URL carries anchorId and liveId.
 * With only isAnchor false the plain HOURLIST_PAGE loads and the back button finishes the
 * activity.
 */
package com.teldafen.mobile.meipai.entrance

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.widget.RadioButton
import android.widget.RadioGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistMainActivity
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistMainComponent
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistMainPresenter
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HourlistMainTest {

    private fun open(intent: Intent): HourlistMainActivity {
        val activity = Robolectric.buildActivity(HourlistMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun HourlistMainActivity.page(): WebViewFragmentApi.WebPage {
        val main = supportFragmentManager.fragments.filterIsInstance<HourlistMainComponent>().single()
        return main.childFragmentManager.fragments.filterIsInstance<WebViewFragmentApi.WebPage>().single()
    }

    @Test
    fun anchorsLiveOpensItsHourRankPage() {
        // The extras mp, anchorId and liveId select the anchor's own hour rank.
        val activity = open(Intent(RuntimeEnvironment.getApplication(), HourlistMainActivity::class.java)
            .putExtra("mp", 1).putExtra("anchorId", 5005L).putExtra("liveId", "live-1"))
        val tab = activity.findViewById<RadioGroup>(R.id.rgChannel).getChildAt(0) as RadioButton
        assertEquals("小时榜", tab.text)
        assertTrue(tab.isChecked)
        // The pager adapter holds one page, so the hour tab is the only content.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vpNewsList).adapter!!.count)
        // anchorId=5005 and liveId=live-1 come straight from the intent extras.
        assertEquals("${HourlistMainPresenter.HOURLIST_PAGE}?anchorId=5005&liveId=live-1",
            shadowOf(activity.page().webView).lastLoadedUrl)
    }

    @Test
    fun entranceStartShowsTheGeneralListAndBackCloses() {
        val activity = open(Intent(RuntimeEnvironment.getApplication(), HourlistMainActivity::class.java)
            .putExtra("isAnchor", false))
        assertEquals(HourlistMainPresenter.HOURLIST_PAGE, shadowOf(activity.page().webView).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
