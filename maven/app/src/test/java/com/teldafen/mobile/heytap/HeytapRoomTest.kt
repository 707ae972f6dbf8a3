/*
 * Drives the heytap audience room end to end under Robolectric. Each test opens the room with the
 * base's openRoom and joins a channel with join. It then pushes server notices or clicks views,
 * and checks three things: the views, the RxBus events collected in events, and the calls recorded
 * by the fake partner app OppoApp. Timed behaviour moves forward through the shared TestScheduler
 * clock, and idle() drains the main looper after each step. Tests that depend on real threads poll
 * with short sleeps instead.
 */
package com.teldafen.mobile.heytap

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.OP2YYSwipeTipsAction
import com.teldafen.mobile.heytap.api.OP2YYUserTaskAction
import com.teldafen.mobile.heytap.component.mask.WatermarkMaskComponent
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPublicChatGuide_EventArgs
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent
import com.teldafen.mobile.heytap.template.audience.OPAudienceViewingRoom
import com.teldafen.mobile.heytap.usertask.UserTaskComponent
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.ent.EntServer
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import protocol.server.nano.OPLiveOver
import server.ChannelPkBackend
import server.HeytapBackend
import java.util.concurrent.TimeUnit

/** The heytap audience room, opened by the HEYTAP start action, and its components. */
class HeytapRoomTest : HeytapTestBase() {

    /**
     * Runs before the base class's tearDown. It empties the two backend tables that the base
     * leaves alone, so a user box or mask set by one test does not reach the next.
     */
    @After
    fun closeRoom() {
        HeytapBackend.USER_BOX.clear()
        HeytapBackend.MASKS.clear()
    }

    @Test
    fun startActionOpensTheHeytapRoomThatFollowsTheChannel() {
        // Opening the room alone must already set keep-screen-on, mount the watermark and
        // user-task components, and ask the partner app for the user's info.
        val activity = openRoom()
        val room = activity.room as OPAudienceViewingRoom
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertNotNull(room.root.findComponent(WatermarkMaskComponent::class.java))
        assertNotNull(room.root.findComponent(UserTaskComponent::class.java))
        assertTrue(OppoApp.calls.contains("getUserInfo"))

        (room.parent as AudienceLiveViewingRoom).getmSlipChannel().setData(listOf(SlipChannelInfo(1, 2, "t1", "n1"), SlipChannelInfo(3, 4, "t2", "n2")))
        // The slip list is set before joining. The join then reports heart type 1 with the title
        // of the default video info, and exposes the list both as recommendChannel (sids 1 and 3)
        // and as the swipe tips' default data (names n1 and n2).
        join()
        assertTrue(OppoApp.calls.contains("syncChannelHeart 1 live title"))
        assertEquals(listOf(1L, 3L), OPAudienceViewingRoom.recommendChannel.map { it.sid })
        assertEquals(listOf("n1", "n2"), ApiBridge.getApi(OP2YYSwipeTipsAction::class.java)!!.getSwipeDefaultData().map { it.name })

        // Leaving the channel must report heart type 3 with the same title, plus a leave_channel
        // report event.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        assertTrue(OppoApp.calls.contains("syncChannelHeart 3 live title"))
        assertTrue(OppoApp.calls.contains("report leave_channel"))
    }

    @Test
    fun pkBarShowsWhileTheServersPkRunsWithItsPhasesAndScores() {
        // Before the PK service starts a PK for 20001/20002, no pk_layout exists in the room.
        val activity = openRoom()
        join()
        assertNull(activity.findViewById<View>(com.teldafen.mobile.heytap.pk.R.id.pk_layout))
        // The notify info sets no scores, so the left score is expected to read "0" during the
        // preparation phase.
        ChannelPkBackend.start(ChannelPkNotifyInfo().apply { topSid = 20001; subSid = 20002; ltime = 30; lnick = "左"; rnick = "右" })
        idle()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("准备阶段", text(com.teldafen.mobile.heytap.pk.R.id.tv_title))
        assertEquals("0", text(com.teldafen.mobile.heytap.pk.R.id.tv_pk_bar_left_score))
        // A GOING phase of 300 seconds shows "05:00". The score update 12 to 5 lands on the left
        // and right labels after one idle.
        ChannelPkBackend.phase(20001, 20002, ChannelPkNotifyInfo.GOING, 300)
        ChannelPkBackend.score(20001, 20002, 12, 5)
        idle()
        assertEquals("05:00", text(com.teldafen.mobile.heytap.pk.R.id.tv_count_down))
        assertEquals("12", text(com.teldafen.mobile.heytap.pk.R.id.tv_pk_bar_left_score))
        assertEquals("5", text(com.teldafen.mobile.heytap.pk.R.id.tv_pk_bar_right_score))
        // Ending the PK removes the whole layout again, so it is looked up as absent rather than
        // hidden.
        ChannelPkBackend.end(20001, 20002)
        idle()
        assertNull(activity.findViewById<View>(com.teldafen.mobile.heytap.pk.R.id.pk_layout))
    }

    /**
     * NATIVE graphics mode and a 360x640dp screen make text layout and view widths real
     * measurements rather than zeros.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    fun chatHintReadsWholeOnOneLineBesideTheBeadsAllInTheBar() {
        val bar = openRoom().room.root.findComponent(com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent::class.java)!!
        val hint = bar.view!!.findViewById<TextView>(R.id.sendPublicChatView)
        // The hint must fit on a single line within the text view's width minus its left and right
        // padding.
        assertEquals(1, hint.layout.lineCount)
        assertTrue(hint.layout.getLineWidth(0) <= hint.width - hint.totalPaddingLeft - hint.totalPaddingRight)
        // The necklace's left plus its last child's right gives that bead's right edge in the
        // bar's coordinates. That edge must not pass the bar's width.
        val beads = bar.necklaceView
        assertTrue(beads.left + beads.getChildAt(beads.childCount - 1).right <= bar.view!!.width)
    }

    @Test
    fun newDeviceSeesTheChatGuideEightSecondsIn() {
        // The guide waits on the computation scheduler, which the base maps to clock, so nothing
        // shows until clock is advanced.
        openRoom()
        join()
        // At 7 seconds there must be no guide event. One more second (8 in total) must produce it
        // once the looper idles.
        clock.advanceTimeBy(7, TimeUnit.SECONDS)
        assertTrue(events.none { it is OP_LiveTips_OnShowPublicChatGuide_EventArgs })
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertTrue(events.any { it is OP_LiveTips_OnShowPublicChatGuide_EventArgs })
    }

    @Test
    fun liveOverShowsDurationPopularityAndTheNextRoom() {
        val activity = openRoom()
        join()
        // A live-finish notice for the joined anchor's uid mounts the live-over component and
        // tells the partner app that the current live is over.
        EntServer.broadcast(ClientVideo.LiveFinishNotify().apply { uid = anchor })
        idle()
        val over = activity.room.root.findComponent(OPLiveOverComponent::class.java)!!
        assertTrue(OppoApp.calls.contains("onCurrentLiveOver"))
        // Worked values: 3661 seconds is 1 h 1 min 1 s, shown as "01:01:01". 123456 popularity
        // reads 12.3456 ten-thousands and is expected as "12.34万", two decimals cut rather than
        // rounded up.
        EntServer.broadcast(OPLiveOver.NotifyLiveoverHint().apply { duration = 3661; popularity = 123456 })
        idle()
        assertEquals("01:01:01", over.view!!.findViewById<TextView>(R.id.tv_live_duration).text)
        assertEquals("12.34万", over.view!!.findViewById<TextView>(R.id.tv_live_popularity).text)
        // The next-room button asks the partner app to show itself, recorded as "notifyShouldShow
        // true".
        over.view!!.findViewById<TextView>(R.id.tv_next_room).performClick()
        assertTrue(OppoApp.calls.contains("notifyShouldShow true"))
    }

    @Test
    fun watermarkMaskCoversAnotherAppsChannelAtTheServersMargins() {
        // Undoes the base's scheduler hooks (io on trampoline, computation on clock). The mask's
        // request therefore runs on real schedulers, and the result is awaited by polling below.
        RxJavaPlugins.reset()
        // The margins are keyed by the joined sid/ssid and read as percentages of the screen:
        // marginTop 10 means 10% of the display height.
        HeytapBackend.MASKS["30001/30002"] = JSONObject().put("marginTop", 10).put("marginRight", 5)
        val activity = openRoom()
        val mask = activity.room.root.findComponent(WatermarkMaskComponent::class.java)!!.view!!.findViewById<ImageView>(R.id.iv_mask)
        // The default join uses appid 0, so the mask must stay hidden.
        join()
        assertEquals(View.GONE, mask.visibility)
        // Joining 30001/30002 with appid 9001 is another app's channel. This makes the mask
        // visible at the margins stored above.
        join(30001, 30002, videoInfo(9001, 40001, 40002))
        val top = activity.resources.displayMetrics.heightPixels * 10 / 100
        // Polls up to 100 times at 50 ms (about five seconds) until the top margin reaches the
        // expected height, draining the looper each time.
        for (i in 0 until 100) { if ((mask.layoutParams as android.widget.FrameLayout.LayoutParams).topMargin == top) break; Thread.sleep(50); idle() }
        assertEquals(View.VISIBLE, mask.visibility)
        assertEquals(top, (mask.layoutParams as android.widget.FrameLayout.LayoutParams).topMargin)
    }

    @Test
    fun taskBoxFollowsThePartnerAppsEntryState() {
        // Marks the user as having a box and makes the partner app answer with a closed entry
        // "box1". With no taskEntry the partner app never calls back.
        HeytapBackend.USER_BOX[uid] = 1
        OppoApp.taskEntry = EntryInfo("box1", EntryState.CLOSE, 50, 60)
        val activity = openRoom()
        join()
        val component = activity.room.root.findComponent(UserTaskComponent::class.java)!!
        assertEquals(View.VISIBLE, component.view!!.visibility)
        // Robolectric runs the countdown's ring to its end at once; once Glide reports that the opening
        // animation can't load, the partner app is told and the box opens.
        for (i in 0 until 100) { if (OppoApp.calls.contains("notifyCountDownCompleted box1")) break; Thread.sleep(50); idle() }
        assertTrue(OppoApp.calls.toString(), OppoApp.calls.contains("notifyCountDownCompleted box1"))
        // A click after the countdown must open the task dialog in state OPEN. It is matched by
        // prefix so the message can list the calls.
        component.view!!.findViewById<View>(R.id.box_entry_view).performClick()
        assertTrue(OppoApp.calls.toString(), OppoApp.calls.any { it.startsWith("showMyTaskDialog box1 OPEN") })
        // Once the partner app pushes the OPEN entry itself, a click must record exactly
        // "showMyTaskDialog box1 OPEN".
        ApiBridge.getApi(OP2YYUserTaskAction::class.java)!!.updateTaskEntry(EntryInfo("box1", EntryState.OPEN))
        idle()
        component.view!!.findViewById<View>(R.id.box_entry_view).performClick()
        assertTrue(OppoApp.calls.contains("showMyTaskDialog box1 OPEN"))
    }

    @Test
    fun moreButtonOpensTheBottomPanelWithItsActions() {
        val activity = openRoom()
        join()
        val panel = activity.room.root.findComponent(com.teldafen.mobile.heytap.component.OPBottomExpandFunctionsComponent::class.java)!!
        // The bottom panel starts hidden. Asking the channel controller core whether to intercept
        // the slide functions returns true and, once the looper idles, shows the panel with a true
        // state event.
        assertEquals(View.GONE, panel.view!!.visibility)
        assertTrue(ICoreManagerBase.getCore(com.yy.mobile.channel.core.AbsChannelControllerCore::class.java).isInterceptShowSlideFunctionsComponent())
        idle()
        assertEquals(View.VISIBLE, panel.view!!.visibility)
        assertTrue(events.contains(com.teldafen.mobile.heytap.eventargs.OP_OnBottomExpandFunctionsStateChange_EventArgs(true)))
        val grid = panel.view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.function_option_grid)
        // The grid has six actions. RecyclerViewClick lays it out first so the holders exist.
        assertEquals(6, grid.adapter!!.itemCount)
        // Position 5 opens the partner app's modify-info dialog, hides the panel and posts a false
        // state event.
        RecyclerViewClick(grid, 5)
        assertTrue(OppoApp.calls.contains("showModifyInfoDialog"))
        assertEquals(View.GONE, panel.view!!.visibility)
        assertTrue(events.contains(com.teldafen.mobile.heytap.eventargs.OP_OnBottomExpandFunctionsStateChange_EventArgs(false)))
        // Position 0 opens a private chat with the anchor. The fragment is looked up in the
        // activity's manager first and then in the panel's own.
        RecyclerViewClick(grid, 0)
        idle()
        assertEquals(anchor, (activity.supportFragmentManager.findFragmentByTag("OPPrivateChatComponent") as com.yy.mobile.ui.privatechat.PrivateChatComponent?)?.uid
            ?: (panel.fragmentManager!!.findFragmentByTag("OPPrivateChatComponent") as com.yy.mobile.ui.privatechat.PrivateChatComponent).uid)
        // Position 3 posts a clear-screen event, accepted either by equality with the true event
        // or by its cleanSceen flag.
        RecyclerViewClick(grid, 3)
        assertTrue(events.contains(com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs(true)) || events.any { it is com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs && it.cleanSceen })
    }
}
