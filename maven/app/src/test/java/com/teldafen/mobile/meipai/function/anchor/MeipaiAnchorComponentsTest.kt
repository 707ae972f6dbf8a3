/*
 * Checks the Meipai anchor tips and duration components in the anchor's LiveFormal room.
 * Connectivity changes go in through RxBus, and mirror and punish notices through the room's view
 * modules. The components react through dialogs, tip text and the live-end flag. A TestScheduler
 * installed as the computation scheduler lets tests move time by hand, so the two-minute
 * disconnect countdown and the three-second tips are checked without waiting. findText() searches
 * a dialog's views for an exact text.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiBaseDialog
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yymobile.core.utils.IConnectivityCore.ConnectivityState
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** The anchor's formal (live) template with the Meipai anchor components, as the anchor room start opens it. */
class MeipaiAnchorComponentsTest : MeipaiTestBase() {
    private val clock = TestScheduler()
    private lateinit var activity: LiveRoomActivity
    private lateinit var root: AbstractComponentContainer

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        activity = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", anchor = true)
        root = activity.room.root
    }

    /**
     * Looked up on each call, so it reflects the component's current hud and view.
     */
    private fun tips() = activity.component(MeiPaiAnchorTipsComponent::class.java)

    /**
     * Posts a change from one connectivity state to another, then runs idle() so the tips
     * component has handled it before the test asserts.
     */
    private fun network(from: ConnectivityState, to: ConnectivityState) {
        RxBus.getDefault().post(IConnectivityClient_onConnectivityChange_EventArgs(from, to))
        idle()
    }

    @Test
    fun formalTemplateShowsTipsAndDurationInTheirContainers() {
        // The tips component has to sit in the template root's tips container.
        assertTrue(root.view!!.findViewById<View>(R.id.mei_pai_anchor_tips_component) != null)
        // The duration component starts at zero.
        assertEquals("00:00:00", (activity.component(MeiPaiAnchorDurationComponent::class.java).view as TextView).text)
        assertEquals(View.GONE, tips().view!!.findViewById<View>(R.id.tv_tips).visibility)
    }

    @Test
    fun lostNetworkShowsCounterAndEndsTheLiveAfterTwoMinutes() {
        network(ConnectivityState.ConnectedViaWifi, ConnectivityState.NetworkUnavailable)
        // Losing the network opens a countdown dialog, which the test keeps as hud.
        val hud = ShadowDialog.getLatestDialog()
        assertTrue(hud.isShowing)
        // After 61 seconds, some TextView in the dialog must read "01:00".
        clock.advanceTimeBy(61, TimeUnit.SECONDS)
        idle()
        assertTrue(hud.window!!.decorView.findText("01:00"))
        // 再次断网不会叠加新的计时框
        network(ConnectivityState.ConnectedViaMobile, ConnectivityState.NetworkUnavailable)
        assertTrue(ShadowDialog.getLatestDialog() === hud)

        // A total of 121 seconds passes two minutes: liveEnd becomes true, the dialog closes and
        // tips().hud is cleared.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        idle()
        assertEquals(true, AnchorLiveViewModule.get(activity)!!.liveEnd.value)
        assertFalse(hud.isShowing)
        assertNull(tips().hud)
    }

    @Test
    fun networkBackClosesTheCounterWithoutEndingTheLive() {
        network(ConnectivityState.ConnectedViaWifi, ConnectivityState.NetworkUnavailable)
        val hud = ShadowDialog.getLatestDialog()
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        // The network returns after 30 seconds, which closes the dialog; another 120 seconds then
        // leaves liveEnd unset.
        network(ConnectivityState.NetworkUnavailable, ConnectivityState.ConnectedViaWifi)
        assertFalse(hud.isShowing)
        clock.advanceTimeBy(120, TimeUnit.SECONDS)
        idle()
        assertNull(AnchorLiveViewModule.get(activity)!!.liveEnd.value)
        // 非断网间的切换不弹框
        network(ConnectivityState.ConnectedViaWifi, ConnectivityState.ConnectedViaMobile)
        assertNull(tips().hud)
    }

    @Test
    fun mirrorChangeShowsTipForThreeSecondsButNotTheFirstState() {
        // The CameraViewModule is fetched for the activity, and its mirrorOpen LiveData is what
        // the tips component watches.
        val mirror = CameraViewModule::class.java.let { android.arch.lifecycle.ViewModelProviders.of(activity).get(it) }.mirrorOpen
        val tip = tips().view!!.findViewById<TextView>(R.id.tv_tips)
        // The first mirror state after opening shows no tip.
        mirror.value = true
        idle()
        assertEquals(View.GONE, tip.visibility)

        mirror.value = false
        idle()
        // Timeline: a tip at 0 s, a replacing tip at 2 s, the first tip's timer ends at 3 s
        // without hiding it, and the second tip's timer hides it at 5 s.
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("观众和你看到的直播画面是左右相反的", tip.text.toString())
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        mirror.value = true
        idle()
        assertEquals("观众和你看到的直播画面是一致的", tip.text.toString())
        // 第一条提示的计时到了，但已有新提示，不隐藏
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals(View.VISIBLE, tip.visibility)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertEquals(View.GONE, tip.visibility)
    }

    @Test
    fun punishNoticeShowsTheDialog() {
        // A punish notice opens a MeipaiBaseDialog showing the notice text and this ok-button
        // label.
        AnchorLiveViewModule.get(activity)!!.punishNotify.value = "直播内容违规，已被警告"
        idle()
        val dialog = tips().fragmentManager!!.fragments.filterIsInstance<MeipaiBaseDialog>().single()
        assertEquals("直播内容违规，已被警告", dialog.view!!.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("点击查看", dialog.view!!.findViewById<TextView>(R.id.btn_ok).text.toString())
    }

    /**
     * Depth-first search over the view tree; it is true when any TextView's text equals text
     * exactly.
     */
    private fun View.findText(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).findText(text) }
        else -> false
    }
}
