/*
 * Tests the swipes of MeiPaiTouchComponent and the MeipaiAfterClearComponent overlay in an
 * audience room, finding both through the room's AbstractComponentContainer. room() adds the
 * anchor user and opens a room with that anchor on top mic. A swipe up shows the next live's cover
 * from the homepage list and joins that channel. A left swipe clears the screen and shows the
 * overlay's close button until another channel is joined. The overlay shows the anchor's name,
 * which opens the personal card, and its close button posts a pre-leave event on PluginBus.
 */
package com.teldafen.mobile.meipai.touch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import server.MeipaiServiceBackend
import server.MeipaiUserBackend
import java.io.File
import java.util.Base64

class MeipaiTouchTest : MeipaiTestBase() {
    private val anchor = 9600L
    private val channel = ICoreManagerBase.getChannelLinkCore()

    @After
    fun tearDown() {
        MeipaiServiceBackend.clear()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
    }

    private fun room(): AbstractComponentContainer {
        MeipaiUserBackend.addUser(anchor, 19600, "清屏主播")
        return openRoom(channel = ChannelInfo(20001, 20002, "mp").apply { topMicUid = anchor }).room.root
    }

    @Test
    fun swipeUpShowsTheNextLivesCoverAndJoinsIt() {
        // The decoded PNG constant is written to a temp file. Its path becomes the img of the
        // homepage entry, so the cover is loaded from disk.
        val cover = File.createTempFile("cover", ".png").apply { writeBytes(Base64.getDecoder().decode(PNG)); deleteOnExit() }
        MeipaiServiceBackend.start()
        MeipaiServiceBackend.HOMEPAGE.put(JSONObject().put("uid", 70002).put("sid", 40001).put("ssid", 40002).put("img", cover.path))
        val room = openRoom(channel = ChannelInfo(20001, 20002, "mp")).room as DLViewingRoom
        val touch = room.root.findComponent(MeiPaiTouchComponent::class.java)!!
        // 宿主载入直播间的上下滑列表
        (room.parent as AudienceLiveViewingRoom).getmSlipChannel().loadData()
        // Polls up to 100 times with 50 ms sleeps until either neighbour drawable has loaded; the
        // condition parses as (next ?: prev) != null.
        for (i in 0 until 100) {
            idle()
            if (touch.nextRoomDrawable ?: touch.prevRoomDrawable != null) break
            Thread.sleep(50)
        }
        // The homepage list holds a single entry, so only a next cover exists.
        assertEquals(null, touch.prevRoomDrawable)
        val next = touch.nextRoomDrawable!!
        touch.swipeView.flingToDirection(SwipeDirection.CENTER, SwipeDirection.TOP, 300, true)
        idle()
        // After the upward fling, the mask background holds the very drawable that was preloaded,
        // and the link core has joined sid 40001.
        assertSame(next, touch.view!!.findViewById<ImageView>(R.id.channel_mask_background).drawable)
        assertEquals(40001L, channel.currentChannelInfo!!.topSid)
    }

    private fun overlay(root: AbstractComponentContainer, id: Int) =
            root.findComponent(MeipaiAfterClearComponent::class.java)!!.view!!.findViewById<View>(id)

    @Test
    fun leftSwipeClearsTheScreenAndJoiningAChannelBringsItBack() {
        val root = room()
        val touch = root.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent
        val close = overlay(root, R.id.meipai_after_clear_close_btn)
        assertEquals(View.GONE, close.visibility)
        touch.swipeView.flingToDirection(SwipeDirection.CENTER, SwipeDirection.LEFT, 300, true)
        idle()
        // After the left fling the close button is VISIBLE at full alpha.
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(1f, close.alpha)
        // Joining any other channel restores the screen and hides the close button again.
        channel.joinChannel(ChannelInfo(20005, 20005, "next").apply { topMicUid = anchor })
        idle()
        assertEquals(View.GONE, close.visibility)
    }

    @Test
    fun afterClearOverlayNamesTheAnchorOpensTheCardAndAsksToLeave() {
        val root = room()
        val left = ArrayList<IMicAudienceClient_onPreLeaveChannel_EventArgs>()
        val d = PluginBus.get().register(IMicAudienceClient_onPreLeaveChannel_EventArgs::class.java).subscribe { left.add(it) }
        val name = overlay(root, R.id.meipai_after_clear_anchor_name) as TextView
        assertEquals("清屏主播", name.text.toString())
        name.performClick()
        idle()
        val overlayComponent = root.findComponent(MeipaiAfterClearComponent::class.java)!!
        // Clicking the anchor name adds exactly one personal card as a child of the overlay.
        assertEquals(1, overlayComponent.childFragmentManager.fragments.filterIsInstance<MeipaiPersonalCardComponent>().size)
        overlay(root, R.id.meipai_after_clear_close_btn).performClick()
        // No idle runs between the click and this check, so the close button posts its event
        // synchronously and exactly once.
        assertEquals(1, left.size)
        d.dispose()
    }

    companion object {
        private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
