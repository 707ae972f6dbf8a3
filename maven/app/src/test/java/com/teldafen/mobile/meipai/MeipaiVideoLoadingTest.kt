package com.teldafen.mobile.meipai

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.video.MeipaiVideoLoadingController
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeipaiVideoLoadingTest {

    private lateinit var controller: AudienceVideoLoadingController
    private lateinit var hostText: TextView

    @Before
    fun setUp() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        val videoRoot = FrameLayout(activity)
        hostText = TextView(activity).apply { id = R.id.tv_audience_video_loading }
        videoRoot.addView(hostText)
        activity.setContentView(videoRoot)
        // 与观众直播间 onResume 相同：装到视频组件的根视图上
        controller = MeipaiVideoLoadingController(videoRoot, "") as AudienceVideoLoadingController
    }

    @After
    fun tearDown() = NoLiveManager.getInstance().setCurrentNoLive(false)

    private fun label(): String = ((controller.loadingRootView as ViewGroup).let { it.getChildAt(it.childCount - 1) } as TextView).text.toString()

    @Test
    fun stopShowsLoadingThenHidesItAfterFiveSeconds() {
        assertEquals(View.GONE, hostText.visibility)
        NoLiveManager.getInstance().setCurrentNoLive(true)
        controller.onPlayStatusChanged(VideoPlayInfo(0, false), VideoPlayStatus.STOP)
        assertEquals(View.VISIBLE, controller.loadingRootView.visibility)
        assertEquals("视频加载中...", label())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, controller.loadingRootView.visibility)
    }

    @Test
    fun playingCancelsTheDelayedHide() {
        controller.onPlayStatusChanged(VideoPlayInfo(0, false), VideoPlayStatus.LOADING)
        NoLiveManager.getInstance().setCurrentNoLive(true)
        controller.onPlayStatusChanged(VideoPlayInfo(0, false), VideoPlayStatus.STOP)
        controller.onPlayStatusChanged(VideoPlayInfo(0, false), VideoPlayStatus.PLAYING)
        assertEquals(View.GONE, controller.loadingRootView.visibility)
        // 之后再次缓冲：已取消的 5 秒隐藏不会把它藏掉
        controller.onPlayStatusChanged(VideoPlayInfo(0, false), VideoPlayStatus.LOADING)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(View.VISIBLE, controller.loadingRootView.visibility)
        assertEquals("视频加载中...", label())
    }

    @Test
    fun stopOfTheSecondMicOrWhileTheRoomIsLiveKeepsThePicture() {
        controller.onPlayStatusChanged(VideoPlayInfo(1, true), VideoPlayStatus.STOP)
        assertEquals(View.GONE, controller.loadingRootView.visibility)
        controller.onPlayStatusChanged(VideoPlayInfo(0, false), VideoPlayStatus.STOP)
        assertEquals(View.GONE, controller.loadingRootView.visibility)
    }
}
