/*
 * Runs two channel jobs against fake backends with a fixed uid. The first is the A-class record
 * check, run on a bare Activity through query(). The second is loading the channels a room can
 * swipe to. setUp joins a channel, so the record test can check that an appeal leaves it and the
 * other-class test can check that it stays. The swipe test collects each list through the slip
 * channel's data-set callback. It polls with awaitLoads because the callback may arrive only after
 * several looper turns.
 */
package com.teldafen.mobile.meipai.channel

import com.teldafen.mobile.meipai.MeipaiTestBase
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.teldafen.mobile.meipai.channel.arecord.MPVideoARecordCore
import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.ChannelState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.json.JSONObject
import server.MeipaiARecordBackend
import server.MeipaiServiceBackend

/** The channel jobs the rooms start: the A-class record check on joining, the list of channels to swipe to. */
class MeipaiChannelJobsTest : MeipaiTestBase() {
    /**
     * Matches the user part of the "A/80001" record the first test adds.
     */
    override val uid = 80001L

    @Before
    fun setUp() {
        MeipaiARecordBackend.start()
        MeipaiServiceBackend.start()
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(30001, 30002, "mp"))
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        // The fake backends keep static state, so records and the homepage are cleared for the
        // next test.
        MeipaiARecordBackend.RECORDS.clear()
        MeipaiServiceBackend.clear()
    }

    /**
     * Uses a plain Activity with a DialogLinkManager on it; the looper is idled so the check's
     * answer and any dialog are shown before returning.
     */
    private fun query(): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MPVideoARecordCore.queryIsAnchorViolated(activity, DialogLinkManager(activity))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aRecordedUserIsToldAndTheAppealLeavesForTheFeedbackCenter() {
        // Records are keyed as class/uid; this one matches the class and the logged-in uid.
        MeipaiARecordBackend.RECORDS.add("A/80001")
        val activity = query()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.toString().contains("A类条例"))
        // The positive button is the appeal. It leaves the channel, finishes the activity and
        // starts the feedback page, and each of the next three asserts checks one of these.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChannelState.No_Channel, ICoreManagerBase.getChannelLinkCore().channelState)
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("https://kf.example/center"))
    }

    @Test
    fun anotherClassOrUserShowsNothing() {
        // Neither record matches both the class and the uid, so no dialog appears and the channel
        // stays joined.
        MeipaiARecordBackend.RECORDS.add("B/80001")
        MeipaiARecordBackend.RECORDS.add("A/80002")
        query()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(ChannelState.In_Channel, ICoreManagerBase.getChannelLinkCore().channelState)
    }

    @Test
    fun swipeListIsTheHomepageLessTheCurrentAndTheSeenChannels() {
        // The first homepage entry is the channel joined in setUp and is left out; only the second
        // one is expected in the list.
        MeipaiServiceBackend.HOMEPAGE.put(JSONObject().put("uid", 70001).put("sid", 30001).put("ssid", 30002))
            .put(JSONObject().put("uid", 70002).put("sid", 40001).put("ssid", 40002).put("img", "https://img.example/2.png"))
        // the end room's delegate: the room's slip channel is Meipai's
        val slip = MeipaiSlipChannel(SlipChannelInfo(30001, 30002, "", "mp"), null)
        val loads = ArrayList<List<SlipChannelInfo>>()
        // On each notify, the callback takes up to ten of the next entries from the share stack as
        // that load's list.
        slip.addDataSetNotifyCallback { loads.add(slip.infoShareStack.getNextXElement(10)) }
        slip.loadData()
        awaitLoads(loads, 1)
        val next = loads[0].single()
        assertEquals(listOf(70002L, 40001L, 40002L, 16777217L), listOf(next.uid, next.sid, next.ssid, next.tpl))
        assertEquals("https://img.example/2.png", next.thumb)
        // a second page: a channel already listed is not listed again
        slip.loadData()
        awaitLoads(loads, 2)
        assertTrue(loads[1].isEmpty())
    }

    private fun awaitLoads(loads: List<*>, size: Int) {
        // At most 100 rounds of idle then a 50 ms sleep, about five seconds, before it fails.
        // Idling first lets posted callbacks run before each check.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loads.size >= size) return
            Thread.sleep(50)
        }
        throw AssertionError("no list")
    }
}
