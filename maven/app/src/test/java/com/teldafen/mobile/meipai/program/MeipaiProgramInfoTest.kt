/*
 * Robolectric tests of the program bar in the audience room. They cover the anchor's name and
 * popularity from the user backend and a later popularity event, follow and exit driven by real
 * touch events, and the audience list loaded from the service backend and then replaced by a
 * broadcast. Each room opens on channel 20101/20102 with anchor 9700 on the top mic. tearDown
 * clears the user-info cache and all three backends, so the next test starts without users,
 * audiences or lives.
 */
package com.teldafen.mobile.meipai.program

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.program.core.MPPopularityAndTimesEvent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import protocol.server.nano.MeipaiAudienceList
import com.yymobile.core.ent.EntServer
import server.MeipaiBackend
import server.MeipaiServiceBackend
import server.MeipaiUserBackend

class MeipaiProgramInfoTest : MeipaiTestBase() {
    private val anchor = 9700L

    @After
    fun tearDown() {
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        MeipaiServiceBackend.clear()
        MeipaiBackend.LIVES.clear()
    }

    @Test
    fun barShowsTheAnchorAndPopularity() {
        MeipaiUserBackend.addUser(anchor, 19700, "节目主播").popularity = 123456
        val room = openRoom(channel = ChannelInfo(20101, 20102, "mp").apply { topMicUid = anchor })
        val view = room.component(MeiPaiProgramInfoComponent::class.java).view!!
        assertEquals("节目主播", view.findViewById<TextView>(R.id.mTxtAnchorName).text.toString())
        // 123456 is shown as "12.34万", cut to two decimals rather than rounded (12.3456 would
        // round to 12.35). A later MPPopularityAndTimesEvent replaces it with the plain 888.
        assertEquals("人气 12.34万", view.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
        RxBus.getDefault().post(MPPopularityAndTimesEvent(888, 5))
        idle()
        assertEquals("人气 888", view.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
    }

    /** A finger's tap: a touch down and up dispatched to the room's window at the view's centre. */
    private fun tap(room: LiveRoomActivity, view: View) {
        // getLocationInWindow gives the top-left corner, so half the width and height is added to
        // hit the centre. Dispatching to the decor view sends the touch through the same
        // hit-testing a real finger gets.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        room.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down at the same point, so it counts as a click; idle()
        // then runs whatever the click posted.
        room.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun followAndCloseTakeAFingersTap() {
        MeipaiUserBackend.addUser(anchor, 19700, "节目主播")
        val room = openRoom(channel = ChannelInfo(20101, 20102, "mp").apply { topMicUid = anchor })
        val left = ArrayList<IMicAudienceClient_onPreLeaveChannel_EventArgs>()
        // Collects every pre-leave event on the plugin bus; the exit tap must produce exactly one.
        val d = PluginBus.get().register(IMicAudienceClient_onPreLeaveChannel_EventArgs::class.java).subscribe { left.add(it) }
        val view = room.component(MeiPaiProgramInfoComponent::class.java).view!!
        tap(room, view.findViewById(R.id.mImgFollow))
        // The follow is recorded as "uid/anchor", where uid is the base class's user.
        assertTrue(MeipaiUserBackend.FOLLOWS.contains("$uid/$anchor"))
        tap(room, view.findViewById(R.id.mBtnExitPortrait))
        assertEquals(1, left.size)
        d.dispose()
    }

    @Test
    fun audienceListLeavesOutTheAnchorPutsTheViewerFirstAndFollowsTheBroadcast() {
        MeipaiServiceBackend.start()
        MeipaiUserBackend.addUser(anchor, 19700, "节目主播")
        // The anchor's live on 20101/20102 is started before the room opens. The audience list,
        // keyed by "20101/20102", holds the anchor, 70001 and the viewer.
        MeipaiBackend.startLive(anchor, 19700, 20101, 20102, "act-9700")
        fun audience(uid: Long, consumeTop: Int) = JSONObject().put("uid", uid).put("avatar", "http://img/$uid.png").put("consumeTop", consumeTop).put("guardType", 0)
        MeipaiServiceBackend.AUDIENCES["20101/20102"] = JSONArray().put(audience(anchor, 1)).put(audience(70001, 2)).put(audience(uid, 0))
        val room = openRoom(channel = ChannelInfo(20101, 20102, "mp").apply { topMicUid = anchor })
        val model = room.component(MeiPaiProgramInfoComponent::class.java).mViewModel!!
        // The list arrives asynchronously, so the test polls up to 100 times, sleeping 20 ms and
        // running the looper each time, about two seconds at most.
        repeat(100) { if (model.mAudienceList.value == null) { Thread.sleep(20); idle() } }
        // The anchor is dropped and the viewer (consumeTop 0) comes before 70001 (consumeTop 2).
        // The adapter shows one item more than the list holds: 3 for 2 entries.
        assertEquals(listOf(uid, 70001L), model.mAudienceList.value!!.map { it.uid })
        val list = room.component(MeiPaiProgramInfoComponent::class.java).view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.mRecyclerView)
        assertEquals(3, list.adapter!!.itemCount)

        // A broadcast naming only the viewer replaces the list, leaving one entry and two adapter
        // items.
        EntServer.broadcast(MeipaiAudienceList.NotiyRoomUserList().apply {
            audienceList = arrayOf(MeipaiAudienceList.Audience().apply { this.uid = this@MeipaiProgramInfoTest.uid; consumeTop = 1 })
        })
        idle()
        assertEquals(listOf(uid), model.mAudienceList.value!!.map { it.uid })
        assertEquals(2, list.adapter!!.itemCount)
    }
}
