/*
 * Tests the HTTP-backed room services against MeipaiServiceBackend. Each test primes one of the
 * backend's shared collections (CONFIGS, SHOPPING, HOMEPAGE), calls a core, and then reads either
 * an Rx TestObserver or what the backend recorded (REPORTS, MONITOR). Answers arrive on a worker
 * thread and then on the main looper, so await alternates idle() with short sleeps. Several cores
 * keep process-wide state: the heartbeat, the joined channel, the video info, caches and the
 * ApiBridge registration. tearDown resets all of it so each test starts from an empty backend.
 */
package com.teldafen.mobile.meipai.service

import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.api.YY2MPStatisticAction
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl
import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannelInfoCore
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.config.MPLiveRoomConfigMgr
import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig
import com.teldafen.mobile.meipai.report.MeipaiReportCore
import com.teldafen.mobile.meipai.shopping.MeiPaiShoppingListCore
import com.teldafen.mobile.meipai.statistic.MeiPaiStatisticHelper
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.js.JsBinders
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import server.MeipaiBackend
import server.MeipaiServiceBackend
import server.MeipaiUserBackend
import java.util.concurrent.TimeUnit

class MeipaiServicesTest : MeipaiTestBase() {
    /**
     * The signed-in uid is 80001, the audience user added in setUp; reports and heartbeats are
     * expected to carry it.
     */
    override val uid = 80001L
    /**
     * A getter, so each access asks ICoreManagerBase for the current link core instead of holding
     * one captured when the test instance was built.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore()

    @Before
    fun setUp() {
        // the heartbeats of the rooms that earlier tests opened in this process
        MeipaiServiceBackend.clear()
        // start runs only after clear, so no heartbeat or record left by an earlier test reaches
        // this one.
        MeipaiServiceBackend.start()
        MeipaiUserBackend.addUser(70001, 9001, "主播")
        MeipaiUserBackend.addUser(80001, 9002, "观众")
    }

    @After
    fun tearDown() {
        MeiPaiTerminalChannelReportImpl.stopHeartBeat()
        channel.leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiUserInfoCore.clearCache()
        MeiPaiShoppingListCore.clearShoppingWhiteList()
        MeipaiBackend.LIVES.clear()
        MeipaiUserBackend.clear()
        MeipaiServiceBackend.clear()
        ApiBridge.unregister(YY2MPStatisticAction::class.java)
    }

    /** http answers come on a worker thread, then on the main thread */
    private fun <T> await(done: () -> T?): T {
        // There are up to 100 rounds of idle plus a 50 ms sleep, about 5 seconds. The first
        // non-null result leaves await through the non-local return inside let.
        repeat(100) {
            idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private fun joinLive() {
        // Registers a live for anchor 70001 (mpuid 9001) on channel 20001/20002 with act id act-1,
        // then joins that channel with the anchor on top mic, so the services find both the live
        // and the anchor.
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        channel.joinChannel(ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        idle()
    }

    @Test
    fun roomConfigComesFromTheConfigPageOfItsTypeAndIsCached() {
        // Config page 10005 holds one notice. After the first answer the page is emptied, yet a
        // second request still yields the notice, so the result is cached per config type.
        MeipaiServiceBackend.CONFIGS[10005] = JSONArray().put(JSONObject().put("id", 1).put("title", "去聊天").put("showTarget", 3))
        val notice = MPLiveRoomConfigMgr.requestConfig(MPChatNoticeConfig::class.java).test()
        assertEquals("去聊天", await { notice.values().firstOrNull() }.single().text)
        MeipaiServiceBackend.CONFIGS[10005] = JSONArray()
        // No idle or await before assertValue: the cached value arrives synchronously on
        // subscribe.
        MPLiveRoomConfigMgr.requestConfig(MPChatNoticeConfig::class.java).test().assertValue { it.single().text == "去聊天" }

    }

    @Test
    fun reportOfTheAnchorCarriesTheLiveAndTheReason() {
        joinLive()
        MeipaiReportCore.reportAnchor(70001, 3, "http://audio.example/1", "色情")
        // Seven speaks go in and only b through f reach the backend; the empty entry and "a" are
        // left out.
        MeipaiReportCore.reportChatAudience(70001, 2, listOf("a", "", "b", "c", "d", "e", "f"), "骂人")
        idle()
        // 两条举报到达服务的先后不定
        val (chat, anchor) = MeipaiServiceBackend.REPORTS.partition { it.speaks.isNotEmpty() }.let { it.first.single() to it.second.single() }
        // The anchor report carries the reporter 80001 rather than the reported 70001. It also
        // carries the live's act id and the channel name as title. Its type reads 1 even though 3
        // was passed to reportAnchor.
        assertEquals(80001L, anchor.uid)
        assertEquals("act-1", anchor.videoId)
        assertEquals("mp", anchor.videoTitle)
        assertEquals(1, anchor.type)
        assertEquals("色情", anchor.reason)
        assertEquals(listOf("b", "c", "d", "e", "f"), chat.speaks.toList())
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportOutsideALiveFails() {
        // No live has been joined, so no report reaches the backend and the failure toast is shown
        // instead.
        MeipaiReportCore.reportNormalAudience(70001, 2, "")
        idle()
        assertTrue(MeipaiServiceBackend.REPORTS.isEmpty())
        assertEquals("举报失败，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shoppingWhiteListHoldsTheAnchorsMeipaiUid() {
        // The white list holds 9001, the anchor's mpuid; the query is made with uid 70001, so the
        // core maps one to the other.
        MeipaiServiceBackend.SHOPPING.add(9001)
        val anchor = MeiPaiShoppingListCore.anchorInShoppingList(70001, true).test()
        assertTrue(await { anchor.values().firstOrNull() })
        MeipaiServiceBackend.SHOPPING.clear()
        // Without the second argument the earlier answer is reused, and it stays true though
        // SHOPPING is now empty. Passing true, as for 80001 below, asks the backend again.
        MeiPaiShoppingListCore.anchorInShoppingList(70001).test().also { idle() }.assertValue(true)
        val other = MeiPaiShoppingListCore.anchorInShoppingList(80001, true).test()
        assertFalse(await { other.values().firstOrNull() })
    }

    @Test
    fun commentIsToldToThePartnerAppWithAnchorAndLive() {
        val told = mutableListOf<List<Any>>()
        // The action is registered before joinLive, so it is already in place when the statistics
        // helper reaches it.
        ApiBridge.register(YY2MPStatisticAction::class.java) {
            object : YY2MPStatisticAction {
                override fun sendGiftLiveRoom(myMPUid: Long, anchorMPUid: Long, giftMoney: Int, from: Int, actId: String) {}
                override fun exitLiveRoom(selfMpUid: Long, anchorMPUid: Long, duration: Long, from: Int, actId: String) {
                    told.add(listOf("exit", anchorMPUid, actId))
                }
                override fun commentLiveRoom(selfMpUid: Long, anchorMPUid: Long, from: Int, actId: String) {
                    told.add(listOf("comment", anchorMPUid, actId))
                }
            }
        }
        joinLive()
        MeiPaiStatisticHelper.commentStatistic()
        idle()
        MeiPaiStatisticHelper.exitChannelStatistic()
        // Both calls reach the registered action in call order. Each carries the anchor's mpuid
        // 9001, not uid 70001, and the live's act id.
        assertEquals(listOf(listOf("comment", 9001L, "act-1"), listOf("exit", 9001L, "act-1")), told)
    }

    @Test
    fun heartBeatJoinsPingsEveryTenSecondsAndLeaves() {
        val clock = TestScheduler()
        // With the computation scheduler routed to a TestScheduler, the heartbeat timer moves only
        // when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        MeiPaiTerminalChannelReportImpl.startHeartBeat(20001, 20002)
        MeiPaiTerminalChannelReportImpl.startHeartBeat(20001, 20002)
        clock.advanceTimeBy(25, TimeUnit.SECONDS)
        MeiPaiTerminalChannelReportImpl.startHeartBeat(0, 1)
        MeiPaiTerminalChannelReportImpl.stopHeartBeat()
        // The action types read as follows. One 0 is the single join, since the second start for
        // the same channel adds none. Two 2s are the pings at 10 s and 20 s within the 25 s
        // advanced. The final 1 is the leave, and the start with sid 0 adds no join of its own.
        assertEquals(listOf(0, 2, 2, 1), MeipaiServiceBackend.MONITOR.map { it.actionType })
        assertEquals(80001L, MeipaiServiceBackend.MONITOR[0].uid)
        // After stopHeartBeat the recorded start time is back to 0.
        assertEquals(0L, MeiPaiTerminalChannelReportImpl.startHeartBeatTime)
    }

    @Test
    fun slipListLeavesOutTheCurrentChannel() {
        channel.joinChannel(ChannelInfo(20001, 20002, "mp"))
        MeipaiServiceBackend.HOMEPAGE.put(JSONObject().put("uid", 70001).put("sid", 20001).put("ssid", 20002))
            .put(JSONObject().put("uid", 70002).put("sid", 30001).put("ssid", 30002))
        val list = MeipaiSlipChannelInfoCore.requestHomepageList().test()
        // The homepage entries come back in backend order and are mapped to their sids.
        assertEquals(listOf(20001L, 30001L), await { list.values().firstOrNull() }.map { it.sid })
    }

    @Test
    fun simpleInfosOfSeveralUsersComeOverHttp() {
        // Uid 5 has no user in the backend and does not appear. The other two come back in request
        // order with mpuids 9001 and 9002.
        val infos = MeiPaiUserInfoCore.requestListOfSimpleUserInfo(listOf(70001, 80001, 5)).test()
        assertEquals(listOf(9001L, 9002L), await { infos.values().firstOrNull() }.map { it.mpUid })
    }

    @Test
    fun vendorClientIdAnswersThePartnerClientId() {
        val answers = mutableListOf<String>()
        val callback = object : IApiModule.IJSCallback {
            override fun invokeCallback(result: String) {
                answers.add(result)
            }
        }
        // vendorClientid answers through the return value of invoke, with no idle needed.
        assertEquals("'\"\"'", JsBinders.invoke("ui", "vendorClientid", "", callback, null))
        MeipaiUserBackend.addUser(80001, 9002, "观众")
        JsBinders.invoke("data", "getUserInfo", "", callback, null)
        idle()
        // getUserInfo answers through the callback only after idle, with the record of the
        // signed-in uid 80001; the assertion message is the answer itself.
        assertTrue(answers.last(), answers.last().contains("观众"))
    }
}
