/*
 * Exercises the cross-process login hand-off under Robolectric. Each test starts a simulated
 * process through MagnetRun in North or South mode and plays the peer by sending the broadcasts
 * that the peer would send. The test then reads its own outgoing broadcasts back from the shadow
 * application. Broadcasts and callbacks are only handled when the main looper is idled, so every
 * send is followed by idle() before the assertions. The authorize helper drives the
 * authorized-login relay activity, so the last two tests differ only in the result they hand back.
 */
package com.teldafen.mobile.magnet

import android.app.Activity
import android.content.Intent
import com.teldafen.mobile.magnet.MagnetRun.APPID
import com.teldafen.mobile.magnet.MagnetRun.APPKEY
import com.teldafen.mobile.magnet.MagnetRun.app
import com.teldafen.mobile.magnet.MagnetRun.idle
import com.teldafen.mobile.magnet.MagnetRun.udbConfig
import com.teldafen.mobile.magnet.core.crossprocess.NorthPoleReceiver
import com.teldafen.mobile.magnet.core.crossprocess.SouthPoleReceiver
import com.teldafen.mobile.magnet.core.init.CrossProcessMode
import com.teldafen.mobile.magnet.core.login.NORTH_AUTH_ACTION
import com.teldafen.mobile.magnet.core.login.NORTH_READY_ACTION
import com.teldafen.mobile.magnet.core.login.SOUTH_LOGIN_ACTION
import com.teldafen.mobile.magnet.core.login.SOUTH_PREPARE_LOGIN_ACTION
import com.teldafen.mobile.magnet.core.login.SOUTH_READY_ACTION
import com.teldafen.mobile.magnet.core.state.CrossProcessLoginState
import com.teldafen.mobile.magnet.core.state.LogoutState
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.open.YYOpenSDK
import com.yy.udbauth.AuthServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MagnetCrossProcessTest {

    /**
     * Registered on AuthServer before each test; its uid and credit are what the broadcasts carry
     * and what the assertions compare against.
     */
    private lateinit var account: AuthServer.Account

    @Before
    fun newRun() {
        // Resets AuthServer so accounts from an earlier test do not carry over; it has to run
        // before addAccount below.
        MagnetRun.newRun()
        account = AuthServer.addAccount("n1", "pw", "nick")
    }

    /**
     * Returns the most recent broadcast with the given action that the application has sent, or
     * null if there was none, so a repeated action yields its newest copy.
     */
    private fun sent(action: String) = shadowOf(app).broadcastIntents.lastOrNull { it.action == action }

    @Test
    fun southTakesOverTheLoginOfTheNorth() {
        // autoLogin is on so the South process can act on the North's announcement; starting in
        // South mode sends SOUTH_READY, which the next line checks.
        MagnetRun.start(CrossProcessMode.South, autoLogin = true)
        assertTrue(sent(SOUTH_READY_ACTION) != null)

        // the north app announces its login
        app.sendBroadcast(Intent(NORTH_AUTH_ACTION).putExtra("MAGNET_APP_ID", APPID).putExtra("MAGNET_APP_KEY", APPKEY)
                .putExtra("MAGNET_UID", account.uid).putExtra("MAGNET_PACKAGE", "north.app"))
        idle()
        // The !! fails the test if no prepare broadcast went out, and getLongExtra defaults to 0,
        // so a missing uid fails the comparison.
        assertEquals(account.uid, sent(SOUTH_PREPARE_LOGIN_ACTION)!!.getLongExtra("MAGNET_UID", 0))

        // and hands its credit over
        NorthPoleReceiver.sendReadyBroadcast(app, app.packageName, udbConfig, account.uid, account.credit, "")
        idle()
        // Idled twice so that work posted while the first pass handles the ready broadcast also
        // runs before the login is checked.
        idle()

        assertTrue(Magnet.isLogin())
        assertEquals(account.uid, Magnet.getUid())
        assertEquals(account.uid, sent(SOUTH_LOGIN_ACTION)!!.getLongExtra("MAGNET_UID", 0))
    }

    @Test
    fun northHandsItsCreditToTheSouth() {
        MagnetRun.start(CrossProcessMode.North)
        // Only the login matters here: once signed in, the North side announces it with NORTH_AUTH
        // carrying the uid.
        Magnet.passwordLogin("n1", "pw", Result())
        idle()
        assertEquals(account.uid, sent(NORTH_AUTH_ACTION)!!.getLongExtra("MAGNET_UID", 0))

        SouthPoleReceiver.sendPrepareLoginBroadcast(app, udbConfig, account.uid)
        idle()
        val ready = sent(NORTH_READY_ACTION)!!
        // The ready broadcast is addressed to a package, here this app's own, because both sides
        // run in one process.
        assertEquals(app.packageName, ready.`package`)
        assertEquals(account.credit, ready.getStringExtra("MAGNET_CREDIT"))

        // another app's broadcast is not listened to
        app.sendBroadcast(Intent(SOUTH_LOGIN_ACTION).putExtra("MAGNET_APP_ID", APPID).putExtra("MAGNET_APP_KEY", "other")
                .putExtra("MAGNET_UID", 42L))
        // The key differs from APPKEY, so this broadcast must be ignored and the uid must stay the
        // password login's rather than 42.
        idle()
        assertEquals(account.uid, Magnet.getUid())

        SouthPoleReceiver.sendLoginBroadcast(app, udbConfig, account.uid)
        idle()
        // After SOUTH_LOGIN the North is in the cross-process login state instead of a plain
        // login, still with the same uid.
        assertTrue(Magnet.getCurrentState() is CrossProcessLoginState)
        assertEquals(account.uid, Magnet.getUid())

        SouthPoleReceiver.sendLogoutBroadcast(app, udbConfig)
        idle()
        // The South's logout broadcast logs the North out as well.
        assertTrue(Magnet.getCurrentState() is LogoutState)
    }

    /**
     * Starts a plain process, asks for an authorized login, and follows two hops: the activity
     * that is started on the application, then the authorize request that this activity starts for
     * a result. The result lambda receives that activity and request so that each test can answer
     * differently. The helper then checks that the relay finished and returns the callback for the
     * assertions.
     */
    private fun authorize(result: (Activity, Intent) -> Unit): Result {
        MagnetRun.start()
        val r = Result()
        Magnet.authorizedLogin(r)
        val relay = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(relay.component!!.className, true, javaClass.classLoader) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, relay).create().get()
        val ask = shadowOf(activity).nextStartedActivityForResult
        // The request must carry the authorize action and this app's appid.
        assertEquals(YYOpenSDK.ACTION_AUTHORIZE, ask.intent.action)
        assertEquals(APPID, ask.intent.getStringExtra("appid"))
        result(activity, ask.intent)
        idle()
        // The relay finishes both after a success and after a failure, as the two tests below rely
        // on.
        assertTrue(activity.isFinishing)
        return r
    }

    @Test
    fun authorizedLoginRelaysTheAuthorizingAppsCredit() {
        val r = authorize { activity, ask ->
            val json = JSONObject().put("uid", account.uid).put("token", account.credit)
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("result", json.toString()))
        }
        assertEquals(account.uid, r.uid)
        assertTrue(Magnet.isLogin())
    }

    @Test
    fun cancelledOrIncompleteAuthorizationFails() {
        val cancelled = authorize { activity, ask -> shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null) }
        // A cancelled result reaches onFail with this message text.
        assertEquals("用户已取消", cancelled.fail)

        val noUid = authorize { activity, ask ->
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra("result", "{\"credit\":\"c\",\"uid\":0}"))
        }
        assertEquals("授权登录返回的结果信息缺失", noUid.fail)
        assertFalse(Magnet.isLogin())
    }
}
