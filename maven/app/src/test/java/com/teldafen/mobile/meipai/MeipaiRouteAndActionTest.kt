/*
 * Checks the routes, interceptors, partner actions, JS methods and Darts services that initialize
 * wires up. Each is driven through its public entry point: ARouter navigation, ApiBridge lookups,
 * JsBinders.invoke or DartsApi. The host's personal page is replaced by a recorder whose received
 * bundles collect in opened, and every JS answer passed to the shared callback lands in answers in
 * the order it arrives. Partner apps that a test needs are registered on ApiBridge for that test
 * and removed again. tearDown also undoes the channel, video info, backend lives, union login and
 * gift assignment state.
 */
package com.teldafen.mobile.meipai

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.OpenTokenCallback
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom
import com.teldafen.mobile.meipai.api.YY2MPGoToPersonalCenter
import com.teldafen.mobile.meipai.api.YY2MPLoginAction
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction
import com.teldafen.mobile.meipai.api.YYVerifiedCallback
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose
import com.yy.mobile.RxBus
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.js.JsApiParam
import com.yy.mobile.js.JsBinders
import com.yy.mobile.permission.AndroidPermission
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.MeipaiBackend

/** The routes, interceptors, actions, JS methods and services that the plugin's initialize registers. */
class MeipaiRouteAndActionTest : MeipaiTestBase() {
    /**
     * Holds one entry per call to the host personal page, with a null bundle kept as null.
     */
    private val opened = mutableListOf<Bundle?>()
    private val answers = mutableListOf<String>()
    /**
     * JS methods reply through this callback, so answers lists the replies in the order the
     * methods give them.
     */
    private val callback = IApiModule.IJSCallback { answers.add(it) }

    @Before
    fun setUp() {
        GlobalActivityManager.track()
        // the host's personal page
        ApiBridge.register(YY2MPEnterPersonalPageAction::class.java) {
            object : YY2MPEnterPersonalPageAction {
                override fun enterPersonalPageAction(context: Context, bundle: Bundle?) {
                    opened.add(bundle)
                }
            }
        }
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeipaiBackend.LIVES.clear()
        ApiBridge.unregister(YY2MPEnterPersonalPageAction::class.java)
        ApiBridge.unregister(YY2MPVerifiedAction::class.java)
        Middleware2MPGiftMgr.instances.isAssignGift = false
        LoginUtil.onUnionLogin(null)
    }

    @Test
    fun userViewRouteOpensTheMeipaiPersonalPageWithTheMpUserId() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build(Uri.parse("yymobile://User/View?extra_anchor_uid=77")).navigation(activity)
        ARouter.getInstance().build("/User/View").withLong("extra_anchor_uid", 78L).navigation(activity)
        // Both the URI form and the path with a long extra reach the personal page, with the uid
        // under YY_USER_ID, in call order.
        assertEquals(listOf(77L, 78L), opened.map { it!!.getLong(YY2MPEnterPersonalPageAction.YY_USER_ID) })
        // The navigation becomes the personal page call and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noVerifiedActionAnswersZeroAndAUserViewWithoutUidOpensNothing() {
        // With no YY2MPVerifiedAction registered, the check answers "0".
        JsBinders.invoke("ui", "isVerifiedAccount", "", callback, UiJsParam(app))
        assertEquals(listOf("0"), answers)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without extra_anchor_uid, the route opens neither the personal page nor an activity.
        ARouter.getInstance().build(Uri.parse("yymobile://User/View")).navigation(activity)
        assertTrue(opened.isEmpty())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bannerJoinsTheLiveChannelOrElseOpensTheAnchorPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeipaiBackend.startLive(11L, 22L, 300L, 300L, "act300")
        // A live exists on sid 300, so the banner route joins that channel and does not open the
        // anchor page.
        ARouter.getInstance().build(Uri.parse("/MPBanner/Optimization?sid=300&mpAnchorId=22")).navigation(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(300L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid)
        assertTrue(opened.isEmpty())

        // No live is on sid 301, so the route falls back to the host personal page and passes
        // mpAnchorId 23 under mpUserId.
        ARouter.getInstance().build(Uri.parse("/MPBanner/Optimization?sid=301&mpAnchorId=23")).navigation(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(23L, opened.single()!!.getLong("mpUserId"))
    }

    @Test
    fun startLivePermissionPassesWhenCameraAndMicAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        var passed = false
        ApiBridge.getApi(YY2MPStartLivePermissionAction::class.java)!!.checkStartLivePermission(RuntimeEnvironment.getApplication(), object : GetPermissionListener {
            override fun onPass() {
                passed = true
            }

            override fun onFail() {}
        })
        // onPass has run before the call returns, because passed is checked without idling the
        // looper.
        assertTrue(passed)
    }

    @Test
    fun permissionServiceFromDartsAsksTheRuntime() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var passed = false
        DartsApi.getDartsNullable(AndroidPermission::class.java)!!
                .checkPermission(RuntimeEnvironment.getApplication(), listOf(Manifest.permission.CAMERA), { passed = true }, {})
        // The Darts service answers through the main looper, so its callback runs only after
        // idle().
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(passed)
    }

    @Test
    fun fallbackLoginWithoutAPartnerLoginHasNoToken() {
        val login = ApiBridge.getApi(YY2MPLoginAction::class.java)!!
        var failure: Exception? = null
        login.getOpenAccessToken(object : OpenTokenCallback {
            override fun onResult(openAccessToken: String?) {}
            override fun onFail(e: Exception) {
                failure = e
            }
        })
        assertNull(login.getOpenId())
        // Without a partner login there is no open id, and the token request fails with a
        // NullPointerException handed to onFail instead of thrown.
        assertTrue(failure is NullPointerException)
    }

    @Test
    fun jsTokenAnswersThePartnerTokenOrZero() {
        JsBinders.invoke("data", "getThirdToken", "", callback, null)
        JsBinders.invoke("data", "getThirdUid", "", callback, null)
        // The first two arguments become the uid and token that the JS methods answer: mp9 and
        // tok9.
        LoginUtil.onUnionLogin(OauthToken.obtain("mp9", "tok9", "", "", 0L, 0L, 0, "", ""))
        JsBinders.invoke("data", "getThirdToken", "", callback, null)
        JsBinders.invoke("data", "getThirdUid", "", callback, null)
        // Before the union login, both methods answer "0".
        assertEquals(listOf("0", "0", "tok9", "mp9"), answers)
    }

    @Test
    fun jsRouteUrlOpensThePartnerLiveRoomOrPersonalPage() {
        val pages = mutableListOf<String>()
        ApiBridge.register(YY2MPGoToLiveRoom::class.java) {
            object : YY2MPGoToLiveRoom {
                override fun jumpToLiveRoom(url: String, context: Context) { pages.add(url) }
                override fun closeLiveRoom() {}
            }
        }
        ApiBridge.register(YY2MPGoToPersonalCenter::class.java) {
            object : YY2MPGoToPersonalCenter {
                override fun jumpToPersonalCenter(context: Context, url: String) { pages.add(url) }
            }
        }
        val page = JsApiParam(RuntimeEnvironment.getApplication())
        for (url in listOf("mtec://mtlive/lives?id=5", "mtmv://user?id=6", "mtmv://other", "")) {
            JsBinders.invoke("ui", "openMeiPaiRouteUrl", "{\"route\":\"$url\"}", callback, page)
        }
        // The fakes are unregistered before the assertion, so a failure does not leave them
        // registered for later tests.
        ApiBridge.unregister(YY2MPGoToLiveRoom::class.java)
        ApiBridge.unregister(YY2MPGoToPersonalCenter::class.java)
        assertEquals(listOf("mtec://mtlive/lives?id=5", "mtmv://user?id=6"), pages)
    }

    @Test
    fun uiJsMethodsAnswerWithTheFallbackYoungsterMode() {
        // testmeipai answers through its return value, which is built from the plugin's version
        // name.
        assertEquals("meipai ${BuildConfig.VERSION_NAME}", JsBinders.invoke("ui", "testmeipai", "", callback, null))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals("false", JsBinders.invoke("ui", "isYoungsterMode", "{}", callback, null))
        JsBinders.invoke("ui", "showYoungsterDialog", "", callback, null)
        // The fallback youngster mode is off, so the dialog call shows only a toast that says so.
        assertEquals("青少年模式未开启", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun jsFansRankAnswersTheCurrentLive() {
        MeipaiBackend.startLive(12L, 32L, 400L, 400L, "act400")
        // Asked before joining, getAnchorId answers "0".
        JsBinders.invoke("data", "getAnchorId", "", callback, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApiBridge.getApi(MP2YYChannelAction::class.java)!!.instance(400L, 400L).joinChannel(activity)
        shadowOf(Looper.getMainLooper()).idle()
        for (method in listOf("getAnchorId", "getLiveId", "appVersion")) JsBinders.invoke("data", method, "", callback, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The comparison ignores order, because some answers come through the main looper and not
        // at once.
        assertEquals(listOf("0", BuildConfig.VERSION_NAME, "32", "act400").sorted(), answers.sorted())
    }

    @Test
    fun liveAgreementAskedOnceAndThenRemembered() {
        LoginUtil.onLogin(601L)
        val results = mutableListOf<Boolean>()
        val result = object : IAgreementResult {
            override fun onAgree() {
                results.add(true)
            }

            override fun onDisagree() {
                results.add(false)
            }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val core = DartsApi.getDartsNullable(IAgreementCore::class.java)!!
        core.showLiveAgreementDialog(activity, result)
        // Disagreeing answers false and leaves the agreement unaccepted, so the next call shows
        // the dialog again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree).performClick()
        core.showLiveAgreementDialog(activity, result)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
        // The count is taken after agreeing, so the check below shows that the third call answers
        // true without showing another dialog.
        val shown = ShadowDialog.getShownDialogs().size
        core.showLiveAgreementDialog(activity, result)
        assertEquals(listOf(false, true, true), results)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun jsDeviceIdAndPartnerTokenAnswerQuotedJson() {
        JsBinders.invoke("ui", "vendorChanneltoken", "", callback, null)
        LoginUtil.onUnionLogin(OauthToken.obtain("mp9", "tok9", "", "", 0L, 0L, 0, "", ""))
        JsBinders.invoke("ui", "vendorChanneltoken", "", callback, null)
        // Answers are JSON strings wrapped in single quotes; vendorDeviceid also returns its
        // answer, while vendorChanneltoken is checked only through the callback.
        assertEquals("'\"\"'", JsBinders.invoke("ui", "vendorDeviceid", "", callback, null))
        // The channel token is empty before the union login and tok9 after it.
        assertEquals(listOf("'\"\"'", "'\"tok9\"'", "'\"\"'"), answers)
    }

    @Test
    fun jsRealNameAndVerifiedAccountAskThePartnerApp() {
        var verified = false
        ApiBridge.register(YY2MPVerifiedAction::class.java) {
            object : YY2MPVerifiedAction {
                override fun showVerifiedActivity(context: Context, callback: YYVerifiedCallback?) {
                    verified = true
                    callback!!.onSucess()
                }

                /**
                 * The fake reports verified only after showVerifiedActivity has run.
                 */
                override fun isVerifiedAccount() = verified
            }
        }
        val page = UiJsParam(app)
        JsBinders.invoke("ui", "isVerifiedAccount", "", callback, page)
        // Without a page parameter, the real-name method answers "-1"; with one it opens the
        // partner activity, whose success answers "1" and makes the next check answer "1".
        JsBinders.invoke("ui", "showRealNameVerified", "{}", callback, null)
        JsBinders.invoke("ui", "showRealNameVerified", "{}", callback, page)
        JsBinders.invoke("ui", "isVerifiedAccount", "", callback, page)
        assertEquals(listOf("0", "-1", "1", "1"), answers)
    }

    @Test
    fun jsGiftAndDialMethodsPostTheirEventsToTheRoom() {
        val events = mutableListOf<Any>()
        val subscriptions = listOf(OpentGiftComponent::class.java, TurntbaleComponentClose::class.java, TurntableComponentState::class.java)
                .map { RxBus.getDefault().register(it).subscribe { event -> events.add(event) } }
        // The last call passes text that is not JSON and must post nothing, since exactly three
        // events are expected.
        for ((method, json) in listOf("openGift" to "{\"giftID\":20}", "closeDial" to "{}", "isDialRunning" to "{\"flag\":true}", "openGift" to "x")) {
            JsBinders.invoke("ui", method, json, callback, null)
        }
        subscriptions.forEach { it.dispose() }
        assertEquals(listOf(OpentGiftComponent(true), TurntbaleComponentClose(true), TurntableComponentState(true)), events)
        // openGift also marks the gift as assigned, which tearDown resets.
        assertTrue(Middleware2MPGiftMgr.instances.isAssignGift)
    }
}
