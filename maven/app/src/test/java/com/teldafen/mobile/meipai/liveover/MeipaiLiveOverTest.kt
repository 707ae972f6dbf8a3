/*
 * Drives LiveOverComponent, the page shown when a live ends, in both rooms. On the audience side,
 * overPage() opens a room on channel 20001/20002 with top mic 70001 and broadcasts a finish notice
 * that switches the room to the over page. The tests then check the anchor name, the audience
 * layout, leaving the channel after a delay or on the hint broadcast, the close button, and
 * swiping on to another live. On the anchor side, the current actid selects a summary stored in
 * MeipaiBackend.OVERS. tearDown empties every backend, the caches and the current live.
 */
package com.teldafen.mobile.meipai.liveover

import android.arch.lifecycle.ViewModelProviders
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import android.view.View
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import org.json.JSONObject
import server.MeipaiServiceBackend
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import protocol.server.nano.MeiPaiLiveOver
import protocol.server.nano.MeipaiVideoStartLive
import server.MeipaiBackend
import server.MeipaiUserBackend
import java.util.concurrent.TimeUnit

class MeipaiLiveOverTest : MeipaiTestBase() {
    private val clock = TestScheduler()
    /**
     * A getter, so each read asks ICoreManagerBase for the channel core again instead of holding
     * one.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore()
    /**
     * 70001 is the anchor that setUp adds to MeipaiUserBackend under the name the pages show.
     */
    private val live = ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 }

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        MeipaiUserBackend.addUser(70001, 9001, "主播")
    }

    @After
    fun tearDown() {
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        MeipaiBackend.LIVES.clear()
        MeipaiBackend.OVERS.clear()
        MeipaiServiceBackend.clear()
        (ICoreManagerBase.getCore(IAnchorLiveCore::class.java) as AnchorLiveCoreImpl).current = null
    }

    /** 观众直播间收到直播结束通知，换成结束模板 */
    private fun overPage(): LiveOverComponent {
        val room = openRoom(channel = live)
        // uid and sid match the room's top mic and channel, so the notice applies to this room.
        EntServer.broadcast(MeipaiVideoStartLive.LiveFinishNotify().apply { uid = 70001; sid = 20001 })
        idle()
        return room.component(LiveOverComponent::class.java)
    }

    private fun text(component: LiveOverComponent, id: Int) = component.view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun overPageShowsTheAnchorAndLeavesTheChannelAfterTwoSeconds() {
        // Records a live for 70001 with actid act-1. Without it, the channel is left at once, as
        // the test without a recorded live shows.
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        val page = overPage()
        assertEquals("主播", text(page, R.id.mTxtAnchorName))
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.view_watch).visibility)
        // This is the audience layout: the watch view shows and the diamonds block is hidden. The
        // anchor test expects the reverse.
        assertEquals(View.GONE, page.view!!.findViewById<View>(R.id.mLyDiamonds).visibility)
        assertNotNull(channel.currentChannelInfo)
        // The channel stays joined until two virtual seconds pass.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertNull(channel.currentChannelInfo)
    }

    @Test
    fun finishNoticeSwitchesTheRoomToTheOverPageAndTheHintFillsIt() {
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        val page = overPage()
        assertNotNull(channel.currentChannelInfo)
        // A duration of 3725 seconds is 1 h 2 min 5 s, shown as 01:02:05. Popularity 123456 is
        // shown in units of ten thousand with two decimals, 12.35万.
        EntServer.broadcast(MeiPaiLiveOver.NotifyLiveoverHint().apply { popularity = 123456; duration = 3725 })
        idle()
        // 广播到达即离开频道，结束页显示广播里的时长与人气
        assertNull(channel.currentChannelInfo)
        assertEquals("01:02:05", text(page, R.id.mTxtPersonTimeForWatch))
        assertEquals("12.35万", text(page, R.id.mTxtPopularityForWatch))
    }

    @Test
    fun withoutALiveOnRecordTheTopMicIsTheAnchorAndLeavingWaitsForIt() {
        val page = overPage()
        assertEquals("主播", text(page, R.id.mTxtAnchorName))
        // With no live on record, the channel has already been left when the page appears, rather
        // than after two seconds.
        assertNull(channel.currentChannelInfo)
        // 关闭按钮结束页面
        page.view!!.findViewById<View>(R.id.mImgLiveOverClose).performClick()
        assertTrue(page.requireActivity().isFinishing)
    }

    @Test
    fun endRoomStopsTheHeartbeatAndSwipesThroughMeipaisList() {
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        MeipaiServiceBackend.start()
        // A drawable from the module's resources serves as the cover, so the next room has an
        // image to load.
        val cover = java.io.File("../../035_com/src/main/res/drawable-xhdpi/meipai_icon_sex_woman.png").absolutePath
        // A single homepage entry for a live on 40001/40002, which swiping up must reach.
        MeipaiServiceBackend.HOMEPAGE.put(JSONObject().put("uid", 70002).put("sid", 40001).put("ssid", 40002).put("img", cover))
        val room = overPage().requireActivity() as LiveRoomActivity
        // 观众房间被结束房间替换时仍在频道中：销毁时停止心跳
        assertEquals(1, MeipaiServiceBackend.MONITOR.last().actionType)
        // 结束房间：宿主的上下滑列表是美拍的，当前频道记为已结束
        val slip = ((room.room as DLViewingRoom).parent as AudienceLiveViewingRoom).getmSlipChannel()
        assertTrue(slip is MeipaiSlipChannel && slip.infoShareStack.indexItem.ended)
        val touch = room.component(MeiPaiTouchComponent::class.java)
        // One idle() does not make loadData's result ready, so the loop polls up to 100 times with
        // 50 ms sleeps, about five seconds in all, until a neighbouring cover is set.
        slip.loadData()
        for (i in 0 until 100) {
            idle()
            // Elvis binds tighter than !=, so this reads (next ?: prev) != null and is true once
            // either cover is set.
            if (touch.nextRoomDrawable ?: touch.prevRoomDrawable != null) break
            Thread.sleep(50)
        }
        // 下一场的封面在上滑一侧
        assertNotNull(touch.nextRoomDrawable)
        assertEquals(null, touch.prevRoomDrawable)
        // Flinging toward the top moves to the next room, after which channel 40001 is joined.
        touch.swipeView.flingToDirection(SwipeDirection.CENTER, SwipeDirection.TOP, 300, true)
        idle()
        assertEquals(40001L, channel.currentChannelInfo!!.topSid)
    }

    @Test
    fun anchorEndPageShowsTheLivesSummaryAndTheEndReason() {
        // The test logs in as the anchor, and the current actid act-9 selects the summary stored
        // in OVERS.
        LoginUtil.onLogin(70001)
        MeipaiBackend.OVERS["act-9"] = MeiPaiLiveOver.QueryLiveoverHintRsp().apply {
            newAttention = 12; popularity = 99999; diamondNum = 520; duration = 59
        }
        (ICoreManagerBase.getCore(IAnchorLiveCore::class.java) as AnchorLiveCoreImpl).current = IAnchorLiveCore.AnchorInfo().apply { actid = "act-9" }
        // 开播页结束直播：同一直播间换成结束模板
        val room = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true, live)
        // The end reason is set on the view model before LiveEnd is applied, and the page then
        // shows one MeipaiOkCancelDialog for it.
        ViewModelProviders.of(room)[AnchorLiveViewModule::class.java].endReason = "直播内容违规"
        room.room.root.applyTemplate("LiveEnd")
        idle()
        val page = room.component(LiveOverComponent::class.java)
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.mLyDiamonds).visibility)
        assertEquals(View.GONE, page.view!!.findViewById<View>(R.id.view_watch).visibility)
        // 59 seconds is formatted as 00:00:59. Popularity 99999 is shown as plain digits, unlike
        // the audience hint's 12.35万 for 123456.
        assertEquals("00:00:59", text(page, R.id.mTxtLiveTime))
        assertEquals("99999", text(page, R.id.mTxtPopularity))
        assertEquals("12", text(page, R.id.mTxtFollowNum))
        assertEquals("收到 520钻石", text(page, R.id.btn_diamonds))
        assertEquals("主播", text(page, R.id.mTxtAnchorName))
        // 有结束原因时弹出提示
        assertEquals(1, page.childFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().size)
    }
}
