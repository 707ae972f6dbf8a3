/*
 * Tests the PK bar that the audience room mounts while ChannelPkBackend runs a PK in channel
 * 11/12. setUp wires the plugin and subscribe action as the audience tests do, joins the channel,
 * opens the room and starts a PK with fixed nicks, scores of 30 to 10 and right-side uid 8002.
 * Tests move the PK through phases with phase() and find views under the parent of pk_layout.
 * tearDown ends the PK and lets the room react before destroying it, then sends the destroy
 * action, leaves the channel and resets the Rx hooks.
 */
package com.teldafen.mobile.oppo.pk

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.pk.view.OPPKLogoView
import com.teldafen.mobile.oppo.OppoSubscribeApp
import com.teldafen.mobile.oppo.PluginEntryPoint
import com.teldafen.mobile.oppo.api.YY2OPSubscribeAction
import com.teldafen.mobile.oppo.pk.view.SelviVanBarView
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ChannelPkBackend
import java.time.Duration

/** The OPPO PK bar that the OPPO room shows while the PK service's PK runs: the SelviVan modules that selvivan.ModuleFactory names. */
@RunWith(RobolectricTestRunner::class)
class SelviVanPKTest {
    private lateinit var room: ActivityController<LiveRoomActivity>

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Each request for the computation scheduler gets a fresh TestScheduler that no test
        // advances, so work timed on it stays pending.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        OppoSubscribeApp.followed.clear()
        ApiBridge.register(YY2OPSubscribeAction::class.java) { OppoSubscribeApp }
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(11, 12, "oppo"))
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        room = Robolectric.buildActivity(LiveRoomActivity::class.java).setup()
        ChannelPkBackend.start(ChannelPkNotifyInfo().apply {
            topSid = 11; subSid = 12; ltime = 60; ruid = 8002; lnick = "左主播"; rnick = "右主播"; lscore = 30; rscore = 10; pkWin = "2"
        })
        idle()
    }

    @After
    fun tearDown() {
        // The PK is ended and the looper idled while the activity still exists, so the modules can
        // react to the end before they are torn down.
        ChannelPkBackend.end(11, 12)
        idle()
        room.pause().stop().destroy()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the running 11/12 PK to the given phase, passing 60 as the backend's last argument,
     * and runs the UI work that follows.
     */
    private fun phase(phase: Int) {
        ChannelPkBackend.phase(11, 12, phase, 60)
        idle()
    }

    /**
     * The search starts from pk_layout's parent, so views in the sibling module containers are
     * found as well.
     */
    private fun <T : View> find(id: Int) = (room.get().findViewById<View>(R.id.pk_layout).parent as View).findViewById<T>(id)

    @Test
    fun oppoPkBarMountsTheSelviVanModulesAndPlaysItsViews() {
        // the six SelviVan modules and no MVP ones
        assertEquals(listOf(R.id.module_pk_logo_svga, R.id.module_pk_bar, R.id.module_pk_title, R.id.module_pk_result, R.id.module_pk_focus, R.id.module_pk_gift_icon),
            listOf(R.id.module_pk_logo_svga, R.id.pk_channel_mvp_svga, R.id.module_op_pk_broadcast, R.id.module_pk_seat, R.id.module_pk_bar,
                R.id.module_pk_title, R.id.module_pk_result, R.id.module_pk_focus, R.id.module_pk_gift_icon).filter { find<ViewGroup>(it).childCount > 0 })

        // Advances the looper clock half a second so delayed layout work has run before any widths
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val bar = find<SelviVanBarView>(R.id.pk_bar_view)
        assertEquals("30", find<TextView>(R.id.tv_pk_bar_left_score).text.toString())
        assertEquals("10", find<TextView>(R.id.tv_pk_bar_right_score).text.toString())
        // the left bar takes its share of the score, the separator sits on its edge
        val left = find<ImageView>(R.id.img_left_bar)
        val separator = find<ImageView>(R.id.img_pk_separator)
        // Worked numbers: the left score 30 out of a total of 40 is three quarters, so the left
        // bar gets bar.width * 3 / 4 in integer division.
        assertEquals(bar.width * 3 / 4, left.width)
        // The separator's centre must lie on the left bar's right edge, within one pixel.
        assertEquals(left.right - separator.width / 2f, separator.x, 1f)

        phase(ChannelPkNotifyInfo.GOING)
        idle()
        val logo = find<OPPKLogoView>(R.id.svga_view)
        assertEquals(View.VISIBLE, logo.visibility)
        assertEquals("左主播", find<TextView>(R.id.tv_left_name).text.toString())
        assertEquals("右主播", find<TextView>(R.id.tv_right_name).text.toString())
        assertTrue(find<View>(R.id.enter_left_info).animation != null && find<View>(R.id.enter_right_info).animation != null)
        // The pkSvga view stays gone during the GOING phase, while the logo view is shown.
        assertEquals(View.GONE, find<SVGAImageView>(R.id.pkSvga).visibility)

        phase(ChannelPkNotifyInfo.PUNISH)
        idle()
        // With the pkWin value set at start, the PUNISH phase must show the left team's result
        // image.
        assertEquals(View.VISIBLE, find<View>(R.id.lteam_result_iv).visibility)
    }

    @Test
    fun logoSkipsTypeSixAndFocusFollowsThroughOppo() {
        // Changes the backend's stored PK under the key "11/12", so the next phase notice carries
        // type 6 and the logo must stay hidden.
        ChannelPkBackend.PKS["11/12"]!!.type = 6
        phase(ChannelPkNotifyInfo.GOING)
        idle()
        assertEquals(View.GONE, find<OPPKLogoView>(R.id.svga_view).visibility)

        val focus = find<ViewGroup>(R.id.module_pk_focus).getChildAt(0)
        // The follow button is clicked in READY; the follow goes through OppoSubscribeApp for the
        // right anchor's uid 8002, and the button hides on success.
        phase(ChannelPkNotifyInfo.READY)
        focus.performClick()
        idle()
        assertEquals(setOf("8002"), OppoSubscribeApp.followed)
        assertEquals(View.GONE, focus.visibility)

        // a follow the OPPO app refuses (already followed) leaves the button shown
        phase(ChannelPkNotifyInfo.READY)
        focus.performClick()
        idle()
        assertEquals(View.VISIBLE, focus.visibility)
    }
}
