package com.teldafen.mobile.meipai.entrance

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.entrance.fanlist.FanlistEntranceComponent
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.FanlistBackend
import server.MeipaiBackend

@RunWith(RobolectricTestRunner::class)
class FanlistEntranceTest {

    private val anchor = 5005L

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiBackend.start()
        FanlistBackend.start()
        MeipaiBackend.startLive(anchor, 9005, 88, 88, "live-1")
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "美拍").apply { topMicUid = anchor })
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeipaiBackend.LIVES.clear()
        FanlistBackend.clear()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The entrance as the vacancy slot adds it. */
    private fun open(): Pair<FragmentActivity, View> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FanlistEntranceComponent.createComponent()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment.view!!
    }

    private fun View.count() = findViewById<TextView>(R.id.tvFanlistDiamonCount).text.toString()

    @Test
    fun entranceShowsTheAnchorsDiamondsAndOpensTheRankPage() {
        FanlistBackend.receive(anchor, 120)
        val (activity, view) = open()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("120", view.count())

        view.performClick()
        val page: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("${FanlistBackend.RANK_PAGE}?anchorUid=$anchor&liveId=live-1", page.dataString)
        assertEquals("粉丝榜", page.getStringExtra("title"))

        FanlistBackend.receive(anchor, 30)
        idle()
        assertEquals("150", view.count())
    }

    @Test
    fun noDiamondsHidesAndTenMillionShowsInWan() {
        val (_, view) = open()
        assertEquals(View.GONE, view.visibility)

        FanlistBackend.receive(anchor, 12_345_678)
        idle()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("1234.6万", view.count())
    }

    @Test
    fun leavingTheChannelHidesTheEntrance() {
        FanlistBackend.receive(anchor, 7)
        val (_, view) = open()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        assertEquals(View.GONE, view.visibility)
    }
}
