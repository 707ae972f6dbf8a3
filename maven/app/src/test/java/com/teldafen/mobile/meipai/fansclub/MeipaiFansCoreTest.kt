/*
 * Calls the fans-club and guard cores obtained from ICoreManagerBase directly, with user 1001 in
 * channel 50/50 whose top mic is 2002. It then checks the events they post on RxBus and the fans
 * backend's state. setUp() installs a TestScheduler as RxJava's computation scheduler, so timeouts
 * fire only when a test advances clock. It also subscribes one collector for eight event types
 * into received, and last<T>() reads the newest event of a type. Pushes are built as Pack bytes
 * and injected with EntServer.broadcast, so the decoding path runs.
 */
package com.teldafen.mobile.meipai.fansclub

import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FanClubRelatRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubChangeNameEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserLevelUpNotify
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserMedalsEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.event.MPBuyGuardRspEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardInfoListEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntServer
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.MeipaiFansBackend
import java.util.concurrent.TimeUnit

/** The fans-club and guard cores that the plugin registered, against the stand-in services, in anchor 2002's channel. */
class MeipaiFansCoreTest : MeipaiTestBase() {
    override val uid = 1001L
    /**
     * Installed as the computation scheduler; anUnansweredGuardListGivesAnEmptyFailedList moves it
     * ahead 10 seconds to reach the list timeout.
     */
    private val clock = TestScheduler()
    private val subscriptions = CompositeDisposable()
    /**
     * Every event of the registered types, in arrival order; read only through last() and
     * filterIsInstance.
     */
    private val received = mutableListOf<Any>()

    @Before
    fun setUp() {
        // Has to be installed before any core schedules on the computation scheduler, otherwise
        // its timers would run on real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        MeipaiFansBackend.start()
        // Joining with topMicUid 2002 puts the cores in anchor 2002's channel for every test.
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(50, 50, "mp").apply { topMicUid = 2002 })
        listOf(FanClubRelatRspEvent::class.java, FansClubUserOpenEvent::class.java, FansClubUserMedalsEvent::class.java,
                FansClubUserOptMedalEvent::class.java, FansClubChangeNameEvent::class.java, FansClubUserLevelUpNotify::class.java,
                MPBuyGuardRspEvent::class.java, MPGuardInfoListEvent::class.java).forEach {
            subscriptions.add(RxBus.getDefault().register(it, true).subscribe { e -> received.add(e) })
        }
    }

    @After
    fun tearDown() {
        subscriptions.clear()
        // Clears the partner login that the guard tests set, so aBuyWithoutAPartnerTokenIsNotSent
        // starts without a token.
        LoginUtil.onUnionLogin(null)
        MeipaiFansBackend.start() // serves the guard list again after the unanswered-list test
    }

    private fun fans() = ICoreManagerBase.getCore(IMPFansclubCore::class.java)

    private fun guard() = ICoreManagerBase.getCore(IMPGuardCore::class.java)

    /**
     * Throws NoSuchElementException when no event of type T has arrived, so a missing answer fails
     * the test here.
     */
    private inline fun <reified T> last(): T = received.filterIsInstance<T>().last()

    @Test
    fun relationOfAJoinedAndOfANewFan() {
        MeipaiFansBackend.club(2002, "小太阳")
        MeipaiFansBackend.join(2002, 1001, System.currentTimeMillis() / 1000 + 3600)
        // Member 1001 gets status 1; after switching the login to 1003, who never joined, the same
        // query gets status 0.
        fans().onQueryFanClubRelatdReq(2002)
        idle()
        assertEquals(1, last<FanClubRelatRspEvent>().status)
        LoginUtil.onLogin(1003)
        fans().onQueryFanClubRelatdReq(2002)
        idle()
        assertEquals(0, last<FanClubRelatRspEvent>().status)
    }

    @Test
    fun openingWithoutDiamondsAsksForARecharge() {
        MeipaiFansBackend.club(2002, "小太阳")
        // With no DIAMONDS entry for 1001 the open answers status 1 and adds no member.
        fans().onOpenUpFanClubReq(2002, 1, 1)
        idle()
        assertEquals(1, last<FansClubUserOpenEvent>().status)
        assertTrue(MeipaiFansBackend.CLUBS[2002]!!.members.isEmpty())
    }

    @Test
    fun openingPaidJoinsTheClubUntilAMonthLater() {
        MeipaiFansBackend.club(2002, "小太阳")
        // Exactly 10 diamonds are given, and the open is expected to use them all, leaving 0.
        MeipaiFansBackend.DIAMONDS[1001L] = 10L
        fans().onOpenUpFanClubReq(2002, 1, 1)
        idle()
        val event = last<FansClubUserOpenEvent>()
        assertEquals(0, event.status)
        assertEquals(1, event.opt)
        assertEquals("小太阳", event.clubName)
        // expire is in epoch seconds and must be more than 29 days from now.
        assertTrue(event.expire > System.currentTimeMillis() / 1000 + 29 * 24 * 3600)
        assertEquals(0L, MeipaiFansBackend.DIAMONDS[1001L])
    }

    @Test
    fun wearingAMedalShowsItWornAndTakesOffTheOther() {
        val later = System.currentTimeMillis() / 1000 + 3600
        MeipaiFansBackend.club(2002, "小太阳")
        MeipaiFansBackend.club(2003, "星星")
        // 1001 belongs to both clubs; only the 2002 medal is worn before the wear request for
        // 2003.
        MeipaiFansBackend.join(2002, 1001, later).worn = true
        MeipaiFansBackend.join(2003, 1001, later)
        fans().onPMpOptUserMedalsReq(2003, 1)
        // Both requests go out before one idle(), and their answers are read together afterwards.
        fans().onPMpQryUserMedalsReq(0, 10)
        idle()
        assertEquals(0, last<FansClubUserOptMedalEvent>().result)
        val status = last<FansClubUserMedalsEvent>().medals.associate { it["anchorid"] to it["status"] }
        // After wearing 2003, the list must report status "0" for 2003 and "1" for 2002, the one
        // worn before.
        assertEquals(mapOf("2002" to "1", "2003" to "0"), status)
    }

    @Test
    fun anExpiredMedalCannotBeWorn() {
        MeipaiFansBackend.club(2002, "小太阳")
        // A deadline of epoch second 1 has expired, so the wear request is answered with result 1.
        MeipaiFansBackend.join(2002, 1001, 1)
        fans().onPMpOptUserMedalsReq(2002, 1)
        idle()
        assertEquals(1, last<FansClubUserOptMedalEvent>().result)
    }

    @Test
    fun renamingTheClubAndTheBasicInfo() {
        MeipaiFansBackend.club(2002, "小太阳")
        fans().onMobFanClubChangeNameReq(2002, "大太阳")
        idle()
        assertEquals(0, last<FansClubChangeNameEvent>().result)
        // test() subscribes a TestObserver to the returned stream; single() after idle() requires
        // exactly one basic-info emission, which must carry the new name.
        val basic = fans().onAnchorFanClubBasicReq(1001, 2002).test()
        idle()
        assertEquals("大太阳", basic.values().single().clubname)
    }

    @Test
    fun levelUpPushReachesTheBus() {
        // Fields are packed in order as uid, level and message, then an empty string map; the push
        // on (27, 1) must decode into an equal FansClubUserLevelUpNotify.
        val push = Pack().push(Uint32(1001)).push(Uint32(3)).push("升级了")
        MarshalContainer.marshalMapStringString(push, mapOf())
        EntServer.broadcast(27, 1, push.toBytes())
        idle()
        assertEquals(FansClubUserLevelUpNotify(1001, 3, "升级了", mapOf()), last<FansClubUserLevelUpNotify>())
    }

    @Test
    fun openUpPushIsShownAsANoticeInTheChat() {
        // The (27, 23) push carries Base64-encoded text; the decoded text must show up in the
        // channel's message list, which is read through ChannelLinkCoreImp.
        val push = Pack().push(android.util.Base64.encodeToString("小美 开通了后援会".toByteArray(), 0))
        MarshalContainer.marshalMapStringString(push, mapOf())
        EntServer.broadcast(27, 23, push.toBytes())
        idle()
        val line = (ICoreManagerBase.getChannelLinkCore() as com.yymobile.core.basechannel.ChannelLinkCoreImp).channelMessages.last()
        assertTrue(line.text, line.text.contains("小美 开通了后援会"))
    }

    @Test
    fun guardConfigThenABuyAnsweredUnpaid() {
        // The partner token for "mp1001" is what lets the buy be sent;
        // aBuyWithoutAPartnerTokenIsNotSent leaves it unset.
        LoginUtil.onUnionLogin(OauthToken("mp1001", "token", "", "", 0, 0, 0, "", ""))
        guard().queryMPGuardConf()
        idle()
        assertEquals("守护", guard().getNormalGuardConf()!!.name)
        // With no diamonds the exalted guard buy answers GUARD_NOT_PAID and leaves
        // getMyGuardInfo() null.
        guard().buyMPGuard(IMPGuardCore.BuyMPGuardType.BUY, 2002, guard().getExaltedGuardConf())
        idle()
        assertEquals(MeipaiFansBackend.GUARD_NOT_PAID, last<MPBuyGuardRspEvent>().result)
        assertNull(guard().getMyGuardInfo())
    }

    @Test
    fun aPaidGuardIsMineAndListed() {
        LoginUtil.onUnionLogin(OauthToken("mp1001", "token", "", "", 0, 0, 0, "", ""))
        // 1000 diamonds pay for the normal guard, which is expected to come back as type "1".
        MeipaiFansBackend.DIAMONDS[1001L] = 1000L
        guard().queryMPGuardConf()
        idle()
        guard().buyMPGuard(IMPGuardCore.BuyMPGuardType.BUY, 2002, guard().getNormalGuardConf())
        // The buy and the list query are both sent before one idle(); the list must already
        // contain 1001, so the buy is handled first.
        guard().queryGuardInfoList(2002, 0, 20)
        idle()
        assertEquals(0, last<MPBuyGuardRspEvent>().result)
        assertEquals(listOf("1001"), last<MPGuardInfoListEvent>().guardInfoList.map { it.uid })
        assertEquals("1", guard().getMyGuardInfo()!!.type)
    }

    @Test
    fun aBuyWithoutAPartnerTokenIsNotSent() {
        guard().queryMPGuardConf()
        idle()
        guard().buyMPGuard(IMPGuardCore.BuyMPGuardType.BUY, 2002, guard().getNormalGuardConf())
        idle()
        // Without a partner token no request is made, so no buy response event arrives at all.
        assertTrue(received.filterIsInstance<MPBuyGuardRspEvent>().isEmpty())
    }

    @Test
    fun anUnansweredGuardListGivesAnEmptyFailedList() {
        // A handler that returns null leaves the guard list unanswered; after 10 seconds on clock
        // the core posts result -1, and tearDown() restarts the backend.
        EntServer.serve(8881, 11) { null }
        guard().queryGuardInfoList(2002, 0, 20)
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertEquals(-1, last<MPGuardInfoListEvent>().result)
    }
}
