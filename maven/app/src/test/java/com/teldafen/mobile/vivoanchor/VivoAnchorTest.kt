/*
 * Robolectric tests that start the anchor plugin through its entry point and then check the
 * screens, components, cores and sticker state that result. setUp initialises the plugin with a
 * bare plugin manager before each test; the core-registration test relies on that call alone.
 * tearDown clears stickers, leaves the channel, restores the MOBILE platform and logs in uid 0,
 * because that state lives in process-wide cores and would otherwise carry into the next test.
 * place mounts a fragment in a fresh activity, and idle drains the paused main looper so work that
 * was posted runs before the assertions.
 */
package com.teldafen.mobile.vivoanchor

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teldafen.gesturesticker.core.IGestureStickerCore
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.teldafen.mobile.vivo.events.VV_OnShowVivoBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.vivo.replay.VivoMobileLiveReplayActivity
import com.teldafen.mobile.vivoanchor.component.interactive.VivoAnchorInteractiveComponent
import com.teldafen.mobile.vivoanchor.component.interactive.VivoAnchorInteractivePresenter
import com.teldafen.mobile.vivoanchor.component.sticker.VivoAnchorImgStickerComponent
import com.teldafen.mobile.vivoanchor.component.sticker.VivoAnchorTextStickerComponent
import com.teldafen.mobile.vivoanchor.core.anchorlive.VivoAnchorMobileLiveCoreImpl
import com.teldafen.mobile.vivoanchor.template.anchor.VivoAnchorViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.vivoanchor.core.gesturesticker.VivoAnchorGestureStickerCore
import com.teldafen.mobile.vivoanchor.core.liveend.VivoLiveEndCoreImpl
import com.teldafen.mobile.vivoanchor.core.profile.VivoAnchorProfileImpl
import com.teldafen.mobile.vivoanchor.fan.core.AnchorFansClubCoreImpl
import com.teldafen.mobile.vivoanchor.fan.core.IAnchorFansClubCore
import com.teldafen.mobile.yyanchor.core.liveend.LiveEndCore
import com.teldafen.mobile.yyanchor.replaymanager.core.IGotoReplayCore
import com.teldafen.mobile.yyanchor.revenue.gift.MobileLiveAnchorAccentGiftComponnent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.media.camera.LiveCameraEffects
import com.yy.mobile.pluginstartlive.template.AnchorPlatform
import com.yy.mobile.pluginstartlive.template.AnchorPlatformWrapper
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.profile.IProfileCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VivoAnchorTest {

    /**
     * This is a getter, not a stored value, so each access looks the core up again and follows
     * whatever is registered at that moment.
     */
    private val stickerCore get() = ICoreManagerBase.getCore(IGestureStickerCore::class.java)

    @Before
    fun setUp() {
        // The anonymous IPluginManager overrides nothing; the tests only need initialize to run
        // and register the plugin's cores.
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @After
    fun tearDown() {
        // Removes each sticker through the core, so the next test's sticker and stream counts
        // start from none.
        stickerCore.stickers.forEach { stickerCore.removeSticker(it) }
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        // The beauty-button test switches to PC; this puts the default back for later tests.
        AnchorPlatformWrapper.setCurrentPlatform(AnchorPlatform.MOBILE)
        // Undoes the uid 50001 login made in interactiveBarButtons.
        LoginUtil.onLogin(0)
    }

    /**
     * Robolectric's main looper is paused, so posted tasks only run here; assertions made after
     * core calls come after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds its own resumed FragmentActivity. commitNow attaches the fragment at once,
     * so its view exists on return; two placed components therefore live in separate activities.
     */
    private fun <T : Fragment> place(component: T): T {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        return component
    }

    @Test
    fun anchorStartOpensTheLiveTemplateWithTheAnchorComponents() {
        val app = RuntimeEnvironment.getApplication()
        // The start action goes through mainEntry before the screen is built, so the room chosen
        // during setup can be the anchor template; activity and parent are null here.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_VIVO_ANCHOR_ACTION"), null, null)
        // The anchor flag plus the "LiveFormal" function select the anchor's live screen.
        val screen = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(app, LiveRoomActivity::class.java)
            .putExtra(LiveRoomActivity.EXTRA_ANCHOR, true).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "LiveFormal")).setup()
        idle()
        val room = screen.get().room
        assertTrue(room is VivoAnchorViewingRoom)
        val bar = room.root.findComponent(VivoAnchorInteractiveComponent::class.java)!!
        // This proves the bar is mounted inside the vivoanchor_interactive_component container,
        // not merely created.
        assertEquals(R.id.vivoanchor_interactive_component, (bar.view!!.parent as View).id)
        assertTrue(bar.presenter is VivoAnchorInteractivePresenter)
        assertTrue(room.root.findComponent(VivoAnchorTextStickerComponent::class.java)!!.isAdded)
        assertTrue(room.root.findComponent(VivoAnchorImgStickerComponent::class.java)!!.isAdded)

        // After the destroy action and teardown of the first screen, a new anchor screen must not
        // get the Vivo room. Note that the second intent carries the anchor flag but no function
        // extra.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_VIVO_ANCHOR_ACTION"), null, null)
        screen.pause().stop().destroy()
        assertFalse(Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(app, LiveRoomActivity::class.java)
            .putExtra(LiveRoomActivity.EXTRA_ANCHOR, true)).setup().get().room is VivoAnchorViewingRoom)
    }

    @Test
    fun initializeRegistersTheAnchorCores() {
        // All five lookups rely only on setUp's initialize call.
        assertTrue(stickerCore is VivoAnchorGestureStickerCore)
        assertTrue(ICoreManagerBase.getCore(IAnchorFansClubCore::class.java) is AnchorFansClubCoreImpl)
        assertTrue(ICoreManagerBase.getCore(LiveEndCore::class.java) is VivoLiveEndCoreImpl)
        assertTrue(ICoreManagerBase.getCore(IProfileCore::class.java) is VivoAnchorProfileImpl)
        assertTrue(ICoreManagerBase.getCore(IMobileLiveCore::class.java) is VivoAnchorMobileLiveCoreImpl)
    }

    @Test
    fun gotoReplayOpensTheReplayScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The arguments are the id "r1", uid 50001, the video URL, the cover URL and the title
        // "回放".
        ICoreManagerBase.getCore(IGotoReplayCore::class.java)
            .gotoReplayActivity(app, "r1", 50001L, "http://replay.example/r1.mp4", "http://replay.example/r1.jpg", "回放")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VivoMobileLiveReplayActivity::class.java.name, intent.component!!.className)
        // The default of 0 makes a missing uid extra fail the check instead of passing by chance.
        assertEquals(50001L, intent.getLongExtra(VivoMobileLiveReplayActivity.KEY_UID, 0))
        // Building the replay screen from the captured intent shows that the title reaches
        // replay_title through the intent's extras.
        val replay = Robolectric.buildActivity(VivoMobileLiveReplayActivity::class.java, intent).setup().get()
        assertEquals("回放", replay.findViewById<TextView>(R.id.replay_title).text.toString())
    }

    @Test
    fun interactiveBarButtons() {
        val component = place(VivoAnchorInteractiveComponent())
        assertTrue(component.presenter is VivoAnchorInteractivePresenter)
        val view = component.view!!
        // The test observer is subscribed before the click, so the one event the click sends is
        // caught; assertValueCount(1) also rejects a second event.
        val more = RxBus.getDefault().register(VV_OnShowVivoBottomExpandFunctionsComponent_EventArgs::class.java).test()
        view.findViewById<View>(R.id.start_live_more_button).performClick()
        more.assertValueCount(1)

        view.findViewById<View>(R.id.start_live_gift_button).performClick()
        // Runs queued transactions so that findFragmentByTag sees a fragment the click committed
        // into the bar's child manager.
        component.childFragmentManager.executePendingTransactions()
        assertTrue(component.childFragmentManager.findFragmentByTag("MobileLiveAnchorAccentGiftComponnent") is MobileLiveAnchorAccentGiftComponnent)

        // the plugin center offers the OW plays to the channel's owner only
        LoginUtil.onLogin(50001)
        // sitOwner equals the logged-in uid 50001, which is what the isOw check below expects.
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001, 10002, "live").apply { sitOwner = 50001 })
        view.findViewById<View>(R.id.interactive_button).performClick()
        val activity = component.activity!!
        // The plugin center is looked up in the activity's fragment manager, not the bar's child
        // manager.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue((activity.supportFragmentManager.findFragmentByTag("PluginCenterComponent") as PluginCenterComponent).isOw)
    }

    @Test
    fun beautyButtonAddsATextStickerAndIsHiddenForPc() {
        val bar = place(VivoAnchorInteractiveComponent())
        val beauty = bar.view!!.findViewById<View>(R.id.start_live_beauty_button)
        // MOBILE is the platform here, because tearDown restores it after each test.
        assertEquals(View.VISIBLE, beauty.visibility)
        beauty.performClick()
        // The popup's content is a LinearLayout: child 0 is the text field and child 1 is the
        // confirm button.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val content = popup.contentView as LinearLayout
        (content.getChildAt(0) as TextView).text = "  "
        (content.getChildAt(1) as Button).performClick()
        // Whitespace-only input adds no sticker.
        assertTrue(stickerCore.stickers.isEmpty())
        (content.getChildAt(0) as TextView).text = "晚上好"
        (content.getChildAt(1) as Button).performClick()
        assertEquals("晚上好", stickerCore.stickers.single().text)
        // A confirmed non-blank text adds exactly one sticker and closes the popup.
        assertFalse(popup.isShowing)

        AnchorPlatformWrapper.setCurrentPlatform(AnchorPlatform.PC)
        // Only a bar placed after the switch to PC is checked; the earlier bar is not inspected
        // again.
        assertEquals(View.GONE, place(VivoAnchorInteractiveComponent()).view!!.findViewById<View>(R.id.start_live_beauty_button).visibility)
    }

    @Test
    fun stickersAreAddedMovedAndRemovedThroughTheCore() {
        // Both components are placed before any sticker is added, so they are already showing when
        // the core changes.
        val texts = place(VivoAnchorTextStickerComponent())
        val images = place(VivoAnchorImgStickerComponent())
        val text = StickerInfoBean("t1", text = "你好")
        val image = StickerInfoBean("i1", imgUrl = "http://material.example/s1.png")
        stickerCore.addSticker(text)
        stickerCore.addSticker(image)
        // This is a second bean with the same id "t1". The stream below holds one "t1" and the
        // text component one child, so a repeated id adds nothing.
        stickerCore.addSticker(StickerInfoBean("t1", text = "你好"))
        idle()
        // Keys come out in insertion order, t1 before i1.
        assertEquals(listOf("t1", "i1"), LiveCameraEffects.stickersOnStream().keys.toList())
        val textViews = texts.view as ViewGroup
        assertEquals(1, textViews.childCount)
        assertEquals("你好", (textViews.getChildAt(0) as TextView).text.toString())
        assertTrue((images.view as ViewGroup).getChildAt(0) is ImageView)

        // a drag moves the sticker on the stream, kept inside the frame
        val sticker = textViews.getChildAt(0)
        // All events share one timestamp, so the gesture takes no time and no long press can fire.
        val t = SystemClock.uptimeMillis()
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The move goes 10 times the frame width to the right. For example, with a width of 300
        // px, x moves from 10 to 3010 px, far past the frame, so the position is expected to clamp
        // to the right edge.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10f + 10 * textViews.width, 10f, 0))
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f + 10 * textViews.width, 10f, 0))
        idle()
        // Element 0 of the stream entry is x, as a fraction of the frame; 1f is the right edge.
        // The bean's x agrees below.
        assertEquals(1f, LiveCameraEffects.stickersOnStream()["t1"]!![0])
        assertEquals(1f, stickerCore.stickers.first().x)

        // a long press removes it
        (texts.view as ViewGroup).getChildAt(0).performLongClick()
        idle()
        assertEquals(listOf("i1"), LiveCameraEffects.stickersOnStream().keys.toList())
        assertEquals(0, (texts.view as ViewGroup).childCount)
        // a sticker no longer shown is not moved back onto the stream
        stickerCore.moveSticker(text, 0.2f, 0.2f)
        assertEquals(listOf("i1"), LiveCameraEffects.stickersOnStream().keys.toList())
    }

    @Test
    fun aSlowDragMovesTheStickerInsteadOfRemovingIt() {
        val texts = place(VivoAnchorTextStickerComponent())
        stickerCore.addSticker(StickerInfoBean("t1", text = "你好"))
        idle()
        // the finger moves past the touch slop and is held longer than a long press
        val sticker = (texts.view as ViewGroup).getChildAt(0)
        // One pixel over the touch slop makes the move count as a drag rather than a tap.
        val step = ViewConfiguration.get(sticker.context).scaledTouchSlop + 1f
        val t = SystemClock.uptimeMillis()
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, step, 0f, 0))
        // The finger stays down past the long-press timeout plus 100 ms, so the long-press timer
        // has its chance to fire during the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, step, 0f, 0))
        idle()
        assertEquals(listOf("t1"), stickerCore.stickers.map { it.id })
        // The sticker survives and its x has moved past the middle, so the drag won over the long
        // press.
        assertTrue(stickerCore.stickers.single().x > 0.5f)
    }
}
