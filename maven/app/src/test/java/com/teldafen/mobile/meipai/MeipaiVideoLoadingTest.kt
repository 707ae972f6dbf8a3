/*
 * Checks the loading overlay that the plugin installs on the host's audience video component,
 * driven by the play states the host's player reports. Each test opens a room through the base
 * class and takes the controller from the video component. It feeds states through play() and
 * reads the visibility of the controller's root view and its last label. The no-live flag lives on
 * the NoLiveManager singleton: a test sets it when it needs it, and tearDown clears it.
 */
package com.teldafen.mobile.meipai

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.video.MeipaiVideoLoadingController
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MeipaiVideoLoadingTest : MeipaiTestBase() {

    /**
     * Set in setUp from the opened room; every test reads it only after that.
     */
    private lateinit var controller: AudienceVideoLoadingController

    @Before
    fun setUp() {
        // 观众直播间 onResume 把美拍的加载控制器装到宿主的视频组件上
        controller = openRoom().component(AudienceVideoViewFragment::class.java).loadingController!!
        // The rest of the test only sees the host's base type, so this check makes sure the
        // plugin's subclass, not the host default, is the one being driven.
        assertTrue(controller is MeipaiVideoLoadingController)
    }

    @After
    fun tearDown() = NoLiveManager.getInstance().setCurrentNoLive(false)

    /**
     * Assumes the loading root is a ViewGroup whose last child is the TextView label; a different
     * layout fails here with a ClassCastException.
     */
    private fun label(): String = ((controller.loadingRootView as ViewGroup).let { it.getChildAt(it.childCount - 1) } as TextView).text.toString()

    /** 宿主播放器报告的播放状态 */
    private fun play(status: VideoPlayStatus, micPos: Int = 0, mix: Boolean = false) = controller.onPlayStatusChanged(VideoPlayInfo(micPos, mix), status)

    @Test
    fun stopShowsLoadingThenHidesItAfterFiveSeconds() {
        NoLiveManager.getInstance().setCurrentNoLive(true)
        play(VideoPlayStatus.STOP)
        assertEquals(View.VISIBLE, controller.loadingRootView.visibility)
        assertEquals("视频加载中...", label())
        // Runs the main looper five seconds ahead, so a hide posted with that delay runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, controller.loadingRootView.visibility)
    }

    @Test
    fun playingCancelsTheDelayedHide() {
        // Buffering first, so the later PLAYING follows a real loading-then-stop sequence.
        play(VideoPlayStatus.LOADING)
        NoLiveManager.getInstance().setCurrentNoLive(true)
        play(VideoPlayStatus.STOP)
        play(VideoPlayStatus.PLAYING)
        assertEquals(View.GONE, controller.loadingRootView.visibility)
        // 之后再次缓冲：已取消的 5 秒隐藏不会把它藏掉
        play(VideoPlayStatus.LOADING)
        // Six seconds passes the five-second delay, so a hide still queued from the earlier STOP
        // would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(View.VISIBLE, controller.loadingRootView.visibility)
        assertEquals("视频加载中...", label())
    }

    @Test
    fun stopOfTheSecondMicOrWhileTheRoomIsLiveKeepsThePicture() {
        // Second mic position in a mixed stream: its STOP leaves the picture alone.
        play(VideoPlayStatus.STOP, 1, true)
        assertEquals(View.GONE, controller.loadingRootView.visibility)
        // The no-live flag is still false here, so a STOP of the first mic while the room is live
        // also keeps the overlay hidden.
        play(VideoPlayStatus.STOP)
        assertEquals(View.GONE, controller.loadingRootView.visibility)
    }
}
