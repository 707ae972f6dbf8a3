/*
 * Drives Magnet's single-process login flows end to end. Every test starts from a reset AuthServer
 * and a freshly initialised Magnet with an Events listener attached. It logs in through the login
 * helper and checks the callback, Magnet's current state and the recorded events. Results arrive
 * on the main looper, so tests idle it before asserting. The timeout test also swaps the
 * computation scheduler for a TestScheduler, which the @After hook undoes. Calling MagnetRun.start
 * again models a relaunch and checks what survives in stored data.
 */
package com.teldafen.mobile.magnet

import com.teldafen.mobile.magnet.MagnetRun.app
import com.teldafen.mobile.magnet.MagnetRun.idle
import com.teldafen.mobile.magnet.core.login.GlobalLoginAnnouncer
import com.teldafen.mobile.magnet.core.login.OnLineInfoCallback
import com.teldafen.mobile.magnet.core.login.SmsCodeCallback
import com.teldafen.mobile.magnet.core.login.SmsCodeVerifyCallback
import com.teldafen.mobile.magnet.core.repo.KickOffCode
import com.teldafen.mobile.magnet.core.repo.LoginCreditInvalid
import com.teldafen.mobile.magnet.core.repo.LoginTimeout
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.core.state.InterruptState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor
import com.teldafen.mobile.magnet.core.state.LogoutState
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.udbauth.AuthServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MagnetTest {

    /**
     * JUnit builds a fresh test object for each method, so seen starts empty in every test.
     */
    private val events = Events()

    @Before
    fun start() {
        MagnetRun.newRun()
        MagnetRun.start()
        Magnet.addStateListener(events)
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * Creates a Result, lets block start a login with it, then idles so the callback has run by
     * the time the Result is returned.
     */
    private fun login(block: (Result) -> Unit) = Result().also { block(it); idle() }

    @Test
    fun partnerCodeLoginSignsInWithThePartnerInfo() {
        // Returns a code the server accepts once for open-1 and token-1; login(code, …) is the
        // code path, while the next test uses the openId and token overload.
        val code = AuthServer.authorizePartner(MagnetRun.SOURCE, MagnetRun.PARTNER_KEY, "open-1", "token-1")
        val r = login { Magnet.login(code, it) }

        assertTrue(r.isNewUser)
        assertTrue(Magnet.isLogin())
        assertEquals(r.uid, Magnet.getUid())
        assertEquals(Magnet.getWebToken(), r.ticket)
        val state = Magnet.getCurrentState() as LoginState
        assertEquals("open-1", state.thirdPartyInfo!!.openId)
        assertEquals("token-1", state.thirdPartyInfo!!.accessToken)
        // Exactly one event was heard: a login with the same uid the callback got.
        assertEquals(listOf("login:${r.uid}"), events.seen)
        // the code is spent: the server refuses it a second time
        Magnet.logout()
        assertEquals("第三方授权无效", login { Magnet.login(code, it) }.fail)
    }

    @Test
    fun tokenLoginIsStoredAndRestoredOnTheNextInit() {
        AuthServer.authorizePartner(MagnetRun.SOURCE, MagnetRun.PARTNER_KEY, "open-2", "token-2")
        val first = login { Magnet.login("open-2", "token-2", it) }
        assertTrue(Magnet.isLogin())

        // A second start with autoLogin models a relaunch; Magnet has to sign in again from stored
        // data without any login call.
        MagnetRun.start(autoLogin = true)

        assertEquals(first.uid, Magnet.getUid())
        // the partner info stored with the login is attached again
        assertEquals("token-2", (Magnet.getCurrentState() as LoginState).thirdPartyInfo!!.accessToken)
    }

    @Test
    fun refusedPartnerLoginReachesTheCallback() {
        AuthServer.authorizePartner(MagnetRun.SOURCE, MagnetRun.PARTNER_KEY, "open-3", "token-3")
        // The openId differs from the one authorised, so the server refuses and the refusal
        // reaches onFail.
        assertEquals("第三方授权无效", login { Magnet.login("someone-else", "token-3", it) }.fail)
        assertFalse(Magnet.isLogin())
    }

    @Test
    fun partnerLoginOverAPasswordLoginReportsTheCurrentLogin() {
        val account = AuthServer.addAccount("u1", "pw", "nick")
        login { Magnet.passwordLogin("u1", "pw", it) }
        val code = AuthServer.authorizePartner(MagnetRun.SOURCE, MagnetRun.PARTNER_KEY, "open-4", "token-4")

        // A partner login while already signed in does not replace the login: the callback fires
        // once, with the current uid.
        val r = login { Magnet.login(code, it) }

        assertEquals(1, r.calls)
        assertEquals(account.uid, r.uid)
        assertEquals(account.uid, Magnet.getUid())
    }

    @Test
    fun creditLoginUsesTheCreditOfTheLastLogin() {
        val account = AuthServer.addAccount("u2", "pw", "nick")
        login { Magnet.passwordLogin("u2", "pw", it) }
        // A restart without autoLogin keeps the stored credit but leaves nobody signed in.
        MagnetRun.start()
        assertFalse(Magnet.isLogin())

        // The no-argument form picks up the uid and credit stored by the last login.
        assertEquals(account.uid, login { Magnet.creditLogin(it) }.uid)
        assertTrue(Magnet.isLogin())
    }

    @Test
    fun creditLoginWithAWrongCreditOrNoStoredUidFails() {
        val account = AuthServer.addAccount("u3", "pw", "nick")
        // A known uid with a forged credit fails with LoginCreditInvalid; in a fresh run nothing
        // is stored, so the no-argument form fails the same way.
        assertEquals(LoginCreditInvalid.message, login { Magnet.creditLogin(account.uid, "forged", it) }.fail)
        assertEquals(LoginCreditInvalid.message, login { Magnet.creditLogin(it) }.fail)
        assertFalse(Magnet.isLogin())
    }

    @Test
    fun passwordLoginThenLogout() {
        val account = AuthServer.addAccount("u4", "pw", "小明")
        val r = login { Magnet.passwordLogin("u4", "pw", it) }

        assertEquals(account.uid, r.uid)
        assertEquals("小明", (Magnet.getCurrentState() as LoginState).selfInfo.nickName)

        Magnet.logout()
        idle()
        assertFalse(Magnet.isLogin())
        assertTrue(Magnet.getCurrentState() is LogoutState)
        // After logout the web token is an empty string, not null.
        assertEquals("", Magnet.getWebToken())
        assertEquals(listOf("login:${account.uid}", "logout"), events.seen)
    }

    @Test
    fun wrongPasswordAndBlankInputFail() {
        AuthServer.addAccount("u5", "pw", "nick")
        assertEquals("密码错误", login { Magnet.passwordLogin("u5", "nope", it) }.fail)
        assertEquals("帐号不存在", login { Magnet.passwordLogin("nobody", "pw", it) }.fail)
        // A whitespace-only password counts as empty.
        assertEquals("账号或密码为空", login { Magnet.passwordLogin("u5", " ", it) }.fail)
        assertFalse(Magnet.isLogin())
    }

    @Test
    fun unansweredLoginTimesOut() {
        val clock = TestScheduler()
        // Every computation-scheduler lookup now returns this clock, so the login's timer only
        // moves when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        AuthServer.addAccount("u6", "pw", "nick")
        // The server stops answering, so the login can end only by timing out.
        AuthServer.setOnline(false)

        val r = login { Magnet.passwordLogin("u6", "pw", it) }
        // Nothing has answered yet, and no time has passed on the test clock.
        assertEquals(0, r.calls)
        // Ten seconds passes the login timeout; the expired timer posts the failure, hence the
        // idle before the check.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()

        assertEquals(LoginTimeout.message, r.fail)
    }

    @Test
    fun smsCodeRequestAndVerify() {
        var exists: Boolean? = null
        Magnet.requestSmsCode("13800000000", object : SmsCodeCallback {
            override fun onSuccess(accountExist: Boolean) { exists = accountExist }
            override fun onFail(errorMsg: String?) = Unit
        })
        idle()
        // A number with no account yet reports accountExist false.
        assertEquals(false, exists)

        val verified = mutableListOf<Any>()
        val callback = object : SmsCodeVerifyCallback {
            override fun onSuccess() { verified += "ok" }
            override fun onFail(errorCode: Int, errorMsg: String?) { verified += errorCode }
        }
        val sent = AuthServer.smsCodeOf("13800000000")
        // Picks a code that always differs from the sent one: 000001 if the sent code is 000000,
        // otherwise 000000. The wrong code fails with error code 1, then the real one succeeds,
        // giving [1, "ok"].
        Magnet.verifySmsCode("13800000000", if (sent == "000000") "000001" else "000000", callback)
        idle()
        Magnet.verifySmsCode("13800000000", sent, callback)
        idle()
        assertEquals(listOf<Any>(1, "ok"), verified)
    }

    @Test
    fun smsCodeLoginRegistersANewMobile() {
        Magnet.requestSmsCode("13900000000", object : SmsCodeCallback {
            override fun onSuccess(accountExist: Boolean) = Unit
            override fun onFail(errorMsg: String?) = Unit
        })
        idle()
        // Logging in with a new mobile registers it, with "pw" as its password, as the password
        // login after logout shows.
        val r = login { Magnet.smsCodeLogin("13900000000", AuthServer.smsCodeOf("13900000000"), "pw", it) }
        assertTrue(r.isNewUser)
        Magnet.logout()

        assertEquals(r.uid, login { Magnet.passwordLogin("13900000000", "pw", it) }.uid)
    }

    @Test
    fun loginElsewhereInterruptsAndKickOffLogsOut() {
        val account = AuthServer.addAccount("u7", "pw", "nick")
        login { Magnet.passwordLogin("u7", "pw", it) }

        // Another client signs in with this uid on the server; Magnet moves to InterruptState and
        // the listener gets onLoginInterrupt.
        AuthServer.loginElsewhere(account.uid)
        idle()

        assertFalse(Magnet.isLogin())
        assertTrue(Magnet.getCurrentState() is InterruptState)
        assertEquals("interrupt:已在其他客户端登录", events.seen.last())

        // kick-off has no sender among the SDK events Magnet reads; the announcer handles it alone
        val state = LoginStateVisitor(app, MagnetRun.udbConfig)
        // MultiDevice is reported as code 10, and the kick-off moves the visitor to LogoutState.
        GlobalLoginAnnouncer("t", state, listOf(events)).onKickOff(KickOffCode.MultiDevice, "other device")
        idle()
        assertTrue(state.currentState is LogoutState)
        assertEquals("kick:10", events.seen.last())
    }

    @Test
    fun removedListenerHearsNothing() {
        Magnet.removeStateListener(events)
        AuthServer.addAccount("u8", "pw", "nick")
        login { Magnet.passwordLogin("u8", "pw", it) }
        // The listener was removed before the login, so no event reaches it.
        assertTrue(events.seen.isEmpty())
    }

    @Test
    fun onLineInfoListsThisAppsDevices() {
        val account = AuthServer.addAccount("u9", "pw", "nick")
        login { Magnet.passwordLogin("u9", "pw", it) }
        // One device is registered under the appid derived from APPID and one under an unrelated
        // appid; the expected list of 2 includes phone-2.
        AuthServer.addOnlineDevice(account.uid, MagnetRun.APPID.replace("and", "ip"), "phone-2")
        AuthServer.addOnlineDevice(account.uid, "another-app", "pc")

        val got = mutableListOf<Any?>()
        val callback = object : OnLineInfoCallback {
            override fun onSuccess(info: OnLineInfo) { got.add(info.onLineItems.map { it.deviceInfo }) }
            override fun onFail(errorCode: Int, errorMsg: String?) { got += errorCode }
        }
        Magnet.getOnLineInfo(account.uid, callback)
        idle()
        // uid 0 fails with code -1 and no idle follows, so that failure is reported synchronously.
        Magnet.getOnLineInfo(0, callback)

        assertEquals(2, (got[0] as List<*>).size)
        assertTrue("phone-2" in got[0] as List<*>)
        assertEquals(-1, got[1])
    }

    @Test
    fun ticketIsIssuedForTheSignedInUidAndVerifyAppids() {
        val account = AuthServer.addAccount("u10", "pw", "nick")
        Magnet.insertVerifyAppid("5060")
        // Before any login, getTicket returns an empty string even for a registered verify appid.
        assertEquals("", Magnet.getTicket("5060"))
        login { Magnet.passwordLogin("u10", "pw", it) }

        // Once signed in, tickets for an inserted verify appid and for APPID itself both map back
        // to the uid on the server, while an appid never inserted gets an empty string.
        assertEquals(account.uid, AuthServer.uidOfTicket("5060", Magnet.getTicket("5060")))
        assertEquals(account.uid, AuthServer.uidOfTicket(MagnetRun.APPID, Magnet.getTicket(MagnetRun.APPID)))
        assertEquals("", Magnet.getTicket("9999"))
        assertNotEquals("", Magnet.getWebToken())
    }
}
