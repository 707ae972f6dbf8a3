/*
 * Runs Meipai's audience-room components against the server backends, through openRoom and the
 * helpers of MeipaiTestBase. It covers the start-live precheck, the A-class record check on
 * joining, the heartbeat and statistic on entering and leaving, watermark placement, scene
 * strategy selection and popularity replay. The backends' lists, the swipe-tip preference, the
 * Magnet login and AuthServer are static state shared between tests. tearDown therefore resets
 * each of them after every test.
 */
package com.teldafen.mobile.meipai

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.teldafen.mobile.meipai.program.core.MPPopularityAndTimesEvent
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent
import com.teldafen.mobile.spdt.factory.Meipai1794113647SpdtFactory
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.teldafen.mobile.magnet.MagnetRun
import com.teldafen.mobile.magnet.Result
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.udbauth.AuthServer
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.MeipaiARecordBackend
import server.MeipaiBackend
import server.MeipaiServiceBackend

class MeipaiAudienceComponentsTest : MeipaiTestBase() {

    @After
    fun tearDown() {
        // The leaving test sets this preference to true; putting false back keeps later rooms from
        // reading the changed value.
        CommonPref.instance().putBoolean("shared_pref_name_swipe_tip", false)
        MeipaiServiceBackend.clear()
        MeipaiARecordBackend.RECORDS.clear()
        MeipaiBackend.LIVES.clear()
        // Logs out only when signed in, then resets the server, so the next test starts with no
        // accounts or sessions.
        if (Magnet.isLogin()) Magnet.logout()
        AuthServer.reset()
    }

    @Test
    fun startLivePreCheckRefusesAnAccountOnlineOnAnotherDevice() {
        MagnetRun.start()
        val account = AuthServer.addAccount("mp-anchor", "pw", "主播")
        Magnet.passwordLogin("mp-anchor", "pw", Result())
        idle()
        // Reports the uid to LoginUtil as well, so host code reading it sees this account.
        LoginUtil.onLogin(account.uid)
        val room = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true)
        // 宿主开播前的检查：另一台设备登录同一账号后不能开播
        val checker = ICoreManagerBase.getCore(StartLiveCheckCore::class.java)
        val results = ArrayList<Any>()
        // Successes and errors go into one list, so results[0] is the first check's outcome and
        // results[1] the second's.
        checker.preCheck().subscribe({ results.add(it) }, { results.add(it) })
        idle()
        // A second device for the same account under the appid derived from APPID, which makes the
        // next precheck fail with an error.
        AuthServer.addOnlineDevice(account.uid, MagnetRun.APPID.replace("and", "ip"), "phone-2")
        checker.preCheck().subscribe({ results.add(it) }, { results.add(it) })
        idle()
        assertEquals(true, results[0])
        // onStartLiveFail has to accept that error and show the multi-login dialog, which is found
        // by its tag after idling.
        assertTrue(checker.onStartLiveFail(results[1] as Throwable))
        idle()
        assertTrue(room.supportFragmentManager.findFragmentByTag("MultiLoginCheckDialog") != null)
    }

    @Test
    fun joiningALiveOnRecordChecksTheViewersAClassRecord() {
        MeipaiARecordBackend.start()
        // Puts the viewer's uid on the A-record list, so joining shows the alert that quotes that
        // rule.
        MeipaiARecordBackend.RECORDS.add("A/$uid")
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        // topMicUid matches the anchor 70001 that startLive registered for channel 20001.
        openRoom(channel = ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().contains("A类条例"))
    }

    @Test
    fun roomOpenedInTheChannelStartsTheHeartbeatAndStatisticAndLeavingStopsItAndCloses() {
        MeipaiServiceBackend.start()
        // the leave of the room an earlier test closed
        MeipaiServiceBackend.clear()
        // Statistic events are cleared too, so single() below sees only this room's entry.
        HiidoStatisticNewCoreImpl.EVENTS.clear()
        val room = openRoom(channel = ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        // 房间创建前已进频道：创建时补做进频道的工作
        assertEquals(0, MeipaiServiceBackend.MONITOR.first().actionType)
        // Picks the only event whose first two fields match; single throws if there are none or
        // several.
        val into = HiidoStatisticNewCoreImpl.EVENTS.single { it[0] == "10101" && it[1] == "0001" }[2] as Map<*, *>
        assertEquals(listOf("20001", "70001"), listOf(into["sid"], into["anchorid"]))
        CommonPref.instance().putBoolean("shared_pref_name_swipe_tip", true)
        // The pre-leave event on the plugin bus starts the leave handling: the heartbeat records
        // actionType 1 and the room finishes.
        PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        idle()
        assertEquals(1, MeipaiServiceBackend.MONITOR.last().actionType)
        assertTrue(room.isFinishing)
    }

    /**
     * Reads the watermark image's top margin in pixels from its FrameLayout params.
     */
    private fun topMargin(component: MeiPaiVideoWaterMarkComponent) =
            (component.view!!.findViewById<View>(R.id.iv_meipai_water_mark).layoutParams as FrameLayout.LayoutParams).topMargin

    @Test
    fun watermarkSitsBelowTheProgramBarForTheAudienceAndLowerForTheAnchor() {
        val audience = openRoom().component(MeiPaiVideoWaterMarkComponent::class.java)
        assertTrue(audience.isAudience)
        assertEquals(R.id.mei_pai_live_water_mark, (audience.view!!.parent as View).id)
        // 63 dp converted with the system density and truncated by toInt; the anchor's 88 dp below
        // sits lower.
        assertEquals((63f * Resources.getSystem().displayMetrics.density).toInt(), topMargin(audience))
        // The room is opened with the anchor action, so the component reports isAudience false.
        val anchor = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true).component(MeiPaiVideoWaterMarkComponent::class.java)
        assertEquals(false, anchor.isAudience)
        assertEquals((88f * Resources.getSystem().displayMetrics.density).toInt(), topMargin(anchor))
    }

    @Test
    fun meipaiFlavorSceneStrategyOpensTheMeiPaiTemplate() {
        // findScene fills in function on this param as a side effect, which is checked below.
        val param = ChannelBaseParam(null, null)
        // 宿主按渠道取得的场景策略
        val strategy = Meipai1794113647SpdtFactory().create()!!
        // blockingFirst waits for the first scene the strategy emits.
        assertEquals(Scene.ENTERTAINMENT, strategy.findScene(ViewingRoomContext(openRoom()), param).blockingFirst())
        assertEquals("MeiPai", param.function)
        assertEquals("entertainment", Temp.getCurrentBussinessId())
    }

    @Test
    fun popularityBroadcastReachesTheBarAndIsReplayedInTheSameChannelOnly() {
        val room = openRoom(channel = ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        // The broadcast reaches the program bar, which shows popularity 888.
        EntServer.broadcast(MeiPaiPopularity.PopularityBroadcast().apply { popularity = 888; times = 30 })
        idle()
        val bar = room.component(MeiPaiProgramInfoComponent::class.java).view!!
        assertEquals("人气 888", bar.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
        // 迟到的界面：同一频道重放上次的人气，换了频道则不重放
        val events = ArrayList<MPPopularityAndTimesEvent>()
        // Subscribes only after the broadcast, so any event here has to come from a replay.
        val d = RxBus.getDefault().register(MPPopularityAndTimesEvent::class.java).subscribe { events.add(it) }
        // In the same channel, lazyInit replays the last popularity and times; after joining
        // channel 20005, a second call adds nothing, leaving one event.
        PopularityAndTimesReceiver.lazyInit()
        idle()
        assertEquals(listOf(MPPopularityAndTimesEvent(888, 30)), events)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(20005, 20005, "other"))
        PopularityAndTimesReceiver.lazyInit()
        idle()
        assertEquals(1, events.size)
        // Disposes the subscription so the handler does not outlive the test.
        d.dispose()
    }
}
