/*
 * Drives the room's banner component with streamer broadcasts sent through EntServer, then reads
 * back the marquee text that the banner lays out. setUp opens a room on channel 30001/30002, and
 * the broadcast helper targets that channel by default, so only tests that change sid, ssid or
 * fullService reach the channel filter. Timed steps advance the Robolectric main looper instead of
 * waiting, and idle() lets queued broadcasts reach the component first.
 */
package com.teldafen.mobile.meipai

import android.os.Looper
import android.util.Base64
import android.widget.TextView
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast.StreamerBroadcast
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MeipaiBannerTest : MeipaiTestBase() {

    private lateinit var banner: MeiPaiBannerInfoComponent

    @Before
    fun setUp() {
        banner = openRoom(channel = ChannelInfo(30001, 30002, "mp")).component(MeiPaiBannerInfoComponent::class.java)
    }

    /**
     * Names travel Base64-encoded without line breaks, and the expected texts hold the plain
     * names, so the component must decode them.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

    private fun broadcast(type: Int, sid: Long = 30001, ssid: Long = 30002, fullService: Int = 0) = StreamerBroadcast().apply {
        this.sid = sid
        this.ssid = ssid
        streamerType = type
        this.fullService = fullService
        userName = b64("小鹿")
        anchorName = b64("阿木")
        gainName = "玫瑰"
        gainNum = 99
        align = 1
        lastTime = 2
    }

    /**
     * Returns null instead of failing when the banner root has no child, and otherwise reads the
     * marquee text of the first child only.
     */
    private fun shownText(): String? = banner.getBannerLayoutRoot()!!.takeIf { it.childCount > 0 }
            ?.getChildAt(0)?.findViewById<TextView>(R.id.marquee_text_view)?.text?.toString()

    @Test
    fun streamerBroadcastSlidesInItsBannerThenTheNextOne() {
        // Both broadcasts are queued before the looper runs, so the second must wait until the
        // first banner has left.
        EntServer.broadcast(broadcast(3))
        EntServer.broadcast(broadcast(5).apply { fansClub = "木木团" })
        idle()
        assertEquals("小鹿 打赏 阿木 玫瑰 x99", shownText())
        // 1 s 进场 + 2 s 显示 + 0.1 s + 0.5 s 退场，然后下一条
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700))
        assertEquals("木木团 正在为 阿木 应援", shownText())
    }

    @Test
    fun bannerOfAnotherChannelIsSkippedUnlessFullService() {
        // A broadcast for another channel without fullService is skipped, type 9 on the current
        // channel shows nothing either, and fullService 1 is shown even from the other channel.
        EntServer.broadcast(broadcast(0, sid = 40001, ssid = 40001))
        idle()
        assertFalse(banner.isShowing())
        EntServer.broadcast(broadcast(9))
        idle()
        assertFalse(banner.isShowing())
        EntServer.broadcast(broadcast(0, sid = 40001, ssid = 40001, fullService = 1))
        idle()
        assertEquals("小鹿 开通了真爱守护", shownText())
    }

    @Test
    fun joiningAnotherChannelTakesTheBannerAway() {
        EntServer.broadcast(broadcast(2))
        idle()
        assertTrue(banner.isShowing())
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(50001, 50001, "next"))
        // Advancing the looper after the join removes the showing banner and also empties the
        // layout root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(banner.isShowing())
        assertEquals(0, banner.getBannerLayoutRoot()!!.childCount)
    }
}
