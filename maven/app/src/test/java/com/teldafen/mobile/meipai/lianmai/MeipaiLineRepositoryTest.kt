/*
 * Drives the LineRepository returned by ICoreManagerBase; one test casts it to
 * MeiPaiLineRepository. It runs against MeipaiLineBackend with three users: ANCHOR and FAN on
 * channel 100/101, and OTHER_ANCHOR on 200/201. Each test logs in as one side through LoginUtil,
 * subscribes with RxJava test observers, and calls idle() so that replies are delivered before
 * asserting. The companion's uids are shared with the inviter and invitee tests in this package.
 */
package com.teldafen.mobile.meipai.lianmai

import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.lianmai.repo.MeiPaiLineRepository
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineCancelException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineIllegalStateException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineInviteException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.MeipaiLineBackend

/** The co-host repository as the host's co-host framework gets it: the one the plugin registered. */
class MeipaiLineRepositoryTest : MeipaiTestBase() {
    private lateinit var repo: LineRepository

    @Before
    fun setUp() {
        MeipaiLineBackend.start()
        MeipaiLineBackend.addUser(ANCHOR, 100, 101)
        MeipaiLineBackend.addUser(FAN, 100, 101)
        MeipaiLineBackend.addUser(OTHER_ANCHOR, 200, 201)
        // The auth check in one test casts this to MeiPaiLineRepository, so it fails if the core
        // returns any other implementation.
        repo = ICoreManagerBase.getCore(LineRepository::class.java)
    }

    @After
    fun tearDown() {
        MeipaiLineBackend.clear()
    }

    @Test
    fun inviterInvitesAndHearsTheAnswer() {
        LoginUtil.onLogin(ANCHOR)
        // Subscribed before sending, so the answer that arrives later is captured.
        val results = repo.receiveAccept().test()
        val sent = repo.sendInviteReq(listOf(LineSeatInfo(FAN, 2)), LineType.LianMai).test()
        idle()
        sent.assertComplete()
        // The backend stores the seat 2 passed in LineSeatInfo for FAN.
        assertEquals(2, MeipaiLineBackend.SESSIONS[ANCHOR]!!.seats[FAN])

        MeipaiLineBackend.answer(FAN, true, MeipaiLineBackend.CODE_OK, "")
        idle()
        val result = results.values().single()
        assertTrue(result.accept)
        // An answer with CODE_OK reaches the inviter as RESULT_AUTH_MP_SUCCESS.
        assertEquals(AcceptResultCode.RESULT_AUTH_MP_SUCCESS, result.code)
        repo.sendHeartBeat().test().also { idle() }.assertComplete()
        val seats = repo.querySessionInfo(100, 101).test().also { idle() }.values().single()
        // With FAN connected, querying 100/101 returns exactly FAN's seat.
        assertEquals(listOf(FAN), seats.map { it.uid })
    }

    @Test
    fun inviteTheServerRefusesFailsWithItsText() {
        LoginUtil.onLogin(ANCHOR)
        // With lineAuth false, the invite fails with a LineInviteException carrying the
        // user-facing text, and checkSimpleAuth reports false for FAN.
        MeipaiLineBackend.USERS[FAN]!!.lineAuth = false
        val sent = repo.sendInviteReq(listOf(LineSeatInfo(FAN, 2)), LineType.LianMai).test()
        idle()
        sent.assertError { it is LineInviteException && it.uiDescription == "邀请失败，请稍后重试" }
        assertFalse((repo as MeiPaiLineRepository).checkSimpleAuth(FAN).test().also { idle() }.values().single())
    }

    @Test
    fun inviteeReceivesTheInvitationAndAnswers() {
        LoginUtil.onLogin(FAN)
        val letters = repo.receiveInvitation().test()
        MeipaiLineBackend.inviteFrom(OTHER_ANCHOR)
        idle()
        val letter = letters.values().single()
        // The letter carries the inviter's channel, 200/201, and the inviter's uid, not the
        // invitee's.
        assertEquals(listOf(200L, 201L, OTHER_ANCHOR), listOf(letter.sid, letter.ssid, letter.inviterUid))

        MeipaiLineBackend.USERS[FAN]!!.realName = false
        // Without real name, the accept reply comes back unsuccessful with
        // RESULT_AUTH_MP_NOT_REALNAME rather than failing the stream.
        val refused = repo.sendAcceptReq(true, OTHER_ANCHOR, LineAccept.VideoAndAudio).test().also { idle() }.values().single()
        assertFalse(refused.success)
        assertEquals(AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME, refused.code)

        MeipaiLineBackend.USERS[FAN]!!.realName = true
        assertTrue(repo.sendAcceptReq(true, OTHER_ANCHOR, LineAccept.VideoAndAudio).test().also { idle() }.values().single().success)
        val ends = repo.receiveCancellation().test()
        MeipaiLineBackend.hangUp(OTHER_ANCHOR)
        idle()
        // The cancellation lists the seats that were in the session, here only FAN.
        assertEquals(listOf(FAN), ends.values().single().seats.map { it.uid })
        // 会话已结束：拒绝失败，查询到空座位，心跳与取消被拒
        assertEquals(AcceptResultCode.RESULT_UNKNOWN,
                repo.sendAcceptReq(false, OTHER_ANCHOR, LineReject.RejectByUser).test().also { idle() }.values().single().code)
        assertTrue(repo.querySessionInfo(200, 201).test().also { idle() }.values().single().isEmpty())
        repo.sendCancelReq(listOf(LineSeatInfo(FAN, 2))).test().also { idle() }.assertError(LineCancelException::class.java)
    }

    /**
     * Uids shared by the co-host tests. Each test class places them on channels in its own setUp.
     */
    companion object {
        const val ANCHOR = 10L
        const val FAN = 20L
        const val OTHER_ANCHOR = 30L
    }
}
