/*
 * Tests MeiPaiExtensibleVacancyComponent in an audience room opened on channel 61, with the anchor
 * field as its top-mic uid. Each test gets the component through open() and reads the three slot
 * containers by id. A slot's first child is a ViewPager, and pages() turns its
 * FragmentPagerAdapter into the list of fragments it would show. The fake entrance, service and
 * user backends are cleared in tearDown, so follows and configs set by one test never reach the
 * next.
 */
package com.teldafen.mobile.meipai.vacancy

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.teldafen.mobile.meipai.popularity.view.CallVacancyFragment
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiDefaultVacancyFragment
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.yy.mobile.RxBus
import com.yymobile.core.channel.ChannelInfo
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.MeipaiEntranceBackend
import server.MeipaiServiceBackend
import server.MeipaiUserBackend

class MeipaiVacancyTest : MeipaiTestBase() {

    /**
     * Set as topMicUid in open() and used in the follow key "$uid/$anchor", so the viewer follows
     * exactly the room's anchor.
     */
    private val anchor = 6106L

    @After
    fun tearDown() {
        MeipaiEntranceBackend.clear()
        MeipaiServiceBackend.clear()
        MeipaiUserBackend.clear()
    }

    private fun open() = openRoom(channel = ChannelInfo(61, 61, "美拍").apply { topMicUid = anchor })
            .component(MeiPaiExtensibleVacancyComponent::class.java)

    /**
     * The cast assumes the slot's first child is a ViewPager; any other first child makes it
     * throw.
     */
    private fun MeiPaiExtensibleVacancyComponent.pager(slot: Int) =
            (view!!.findViewById<ViewGroup>(slot).getChildAt(0) as ViewPager)

    /**
     * Calls getItem for every index from zero to count minus one, so fragments come back in pager
     * order; a pager with no adapter yet gives an empty list instead of failing.
     */
    private fun MeiPaiExtensibleVacancyComponent.pages(slot: Int) =
            (pager(slot).adapter as FragmentPagerAdapter?)?.let { a -> (0 until a.count).map { a.getItem(it) } }.orEmpty()

    /**
     * Only id, title and showTarget differ between entries; the test sends target 1 and target 2
     * and expects only the target-1 entry to reach a following viewer who is not the anchor.
     */
    private fun config(id: Int, title: String, target: Int) = JSONObject().put("id", id).put("title", title)
            .put("showPosition", 2).put("showTarget", target).put("showType", 0).put("actionType", 1)

    @Test
    fun joinFillsTheSlotsWithTheEntrancesTheCallAndTheConfigForFollowers() {
        MeipaiEntranceBackend.start()
        MeipaiServiceBackend.start()
        // 配置：关注者可见一项、仅主播可见一项；观众已关注主播
        MeipaiServiceBackend.CONFIGS[10004] = JSONArray().put(config(7, "关注可见", 1)).put(config(8, "主播可见", 2))
        MeipaiUserBackend.FOLLOWS.add("$uid/$anchor")
        val vacancy = open()
        // Polls up to 100 times, 50 ms apart (about five seconds), because slot 2's adapter
        // appears only after the backends answer; idle() runs the main-thread work those answers
        // post.
        for (i in 0 until 100) {
            idle()
            if (vacancy.pager(R.id.extensible_vacancy2).adapter != null) break
            Thread.sleep(50)
        }
        // Slot 1 holds only the first-charge entrance, slot 2 only the config a follower may see,
        // and slot 3 only the call fragment.
        assertTrue(vacancy.pages(R.id.extensible_vacancy1).single() is FirstChargeEntranceComponent)
        assertEquals(listOf("关注可见"), vacancy.pages(R.id.extensible_vacancy2).map { (it as MeiPaiDefaultVacancyFragment).config.title })
        assertTrue(vacancy.pages(R.id.extensible_vacancy3).single() is CallVacancyFragment)
        assertEquals(View.VISIBLE, vacancy.view!!.findViewById<View>(R.id.root_extensible_vacancy).visibility)
    }

    @Test
    fun pkMovesTheFirstSlotUnderTheVideoAndBack() {
        val vacancy = open()
        val slot1 = vacancy.view!!.findViewById<View>(R.id.extensible_vacancy1)
        // The baseline is read before any PK event, so the test compares against whatever margin
        // the layout gives rather than a fixed number.
        val normal = (slot1.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        RxBus.getDefault().post(ChangeToMeiPaiPkTemplateArgs(true))
        idle()
        assertTrue((slot1.layoutParams as ViewGroup.MarginLayoutParams).topMargin != normal)

        // The false event must restore exactly the baseline margin, not merely change it again.
        RxBus.getDefault().post(ChangeToMeiPaiPkTemplateArgs(false))
        idle()
        assertEquals(normal, (slot1.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }
}
