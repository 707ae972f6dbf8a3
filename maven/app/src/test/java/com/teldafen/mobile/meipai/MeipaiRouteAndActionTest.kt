package com.teldafen.mobile.meipai

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$meipai`
import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.OpenTokenCallback
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.js.MeipaiFansRank
import com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl
import com.teldafen.mobile.meipai.js.MpToken
import com.teldafen.mobile.meipai.mpapi.impl.ActionRegister
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPInfoActionImpl
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPLoginActionImpl
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPStartLivePermissionActionImpl
import com.teldafen.mobile.meipai.permission.AndPermissionProxy
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.permission.AndroidPermission
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yymobile.core.ICoreManagerBase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MeipaiBackend

@RunWith(RobolectricTestRunner::class)
class MeipaiRouteAndActionTest {
    private val opened = mutableListOf<Bundle?>()
    private val answers = mutableListOf<String>()
    private val callback = IApiModule.IJSCallback { answers.add(it) }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        GlobalActivityManager.track()
        MeipaiBackend.start()
        ActionRegister.register()
        ApiBridge.register(YY2MPEnterPersonalPageAction::class.java) {
            object : YY2MPEnterPersonalPageAction {
                override fun enterPersonalPageAction(context: Context, bundle: Bundle?) {
                    opened.add(bundle)
                }
            }
        }
        // PluginEntryPoint.initialize: inject 填入的 PluginInitalizer 交给 addPluginRouteMap
        ARouter.getInstance().addPluginRouteMap(`ARouter$$PluginInitalizer$$meipai`())
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeipaiBackend.LIVES.clear()
        ApiBridge.unregister(YY2MPEnterPersonalPageAction::class.java)
        ApiBridge.unregister(YY2MPInfoAction::class.java)
        LoginUtil.onUnionLogin(null)
        RxJavaPlugins.reset()
    }

    @Test
    fun userViewRouteOpensTheMeipaiPersonalPageWithTheMpUserId() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build(Uri.parse("yymobile://User/View?extra_anchor_uid=77")).navigation(activity)
        ARouter.getInstance().build("/User/View").withLong("extra_anchor_uid", 78L).navigation(activity)
        assertEquals(listOf(77L, 78L), opened.map { it!!.getLong(YY2MPEnterPersonalPageAction.YY_USER_ID) })
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bannerJoinsTheLiveChannelOrElseOpensTheAnchorPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeipaiBackend.startLive(11L, 22L, 300L, 300L, "act300")
        ARouter.getInstance().build(Uri.parse("/MPBanner/Optimization?sid=300&mpAnchorId=22")).navigation(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(300L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid)
        assertTrue(opened.isEmpty())

        ARouter.getInstance().build(Uri.parse("/MPBanner/Optimization?sid=301&mpAnchorId=23")).navigation(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(23L, opened.single()!!.getLong("mpUserId"))
    }

    @Test
    fun startLivePermissionPassesWhenCameraAndMicAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        var passed = false
        TestYY2MPStartLivePermissionActionImpl().checkStartLivePermission(RuntimeEnvironment.getApplication(), object : GetPermissionListener {
            override fun onPass() {
                passed = true
            }

            override fun onFail() {}
        })
        assertTrue(passed)
    }

    @Test
    fun permissionServiceFromDartsAsksTheRuntime() {
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(AndroidPermission::class.java to Darts<AndroidPermission, AndPermissionProxy>(true) { AndPermissionProxy() })
            override fun getDartsFactoryName() = "meipai"
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var passed = false
        DartsApi.getDartsNullable(AndroidPermission::class.java)!!
                .checkPermission(RuntimeEnvironment.getApplication(), listOf(Manifest.permission.CAMERA), { passed = true }, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(passed)
    }

    @Test
    fun fallbackLoginWithoutAPartnerLoginHasNoToken() {
        val login = TestYY2MPLoginActionImpl()
        var failure: Exception? = null
        login.getOpenAccessToken(object : OpenTokenCallback {
            override fun onResult(openAccessToken: String?) {}
            override fun onFail(e: Exception) {
                failure = e
            }
        })
        assertNull(login.getOpenId())
        assertTrue(failure is NullPointerException)
    }

    @Test
    fun jsTokenAnswersThePartnerTokenOrZero() {
        MpToken().invoke(callback)
        LoginUtil.onUnionLogin(OauthToken.obtain("mp9", "tok9", "", "", 0L, 0L, 0, "", ""))
        MpToken().invoke(callback)
        assertEquals(listOf("0", "tok9"), answers)
    }

    @Test
    fun jsFansRankAnswersTheCurrentLive() {
        ApiBridge.register(YY2MPInfoAction::class.java) { TestYY2MPInfoActionImpl() }
        MeipaiBackend.startLive(12L, 32L, 400L, 400L, "act400")
        val rank = MeipaiFansRank()
        rank.getAnchorId(null, callback)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApiBridge.getApi(MP2YYChannelAction::class.java)!!.instance(400L, 400L).joinChannel(activity)
        shadowOf(Looper.getMainLooper()).idle()
        rank.getAnchorId(null, callback)
        rank.getLiveId(null, callback)
        rank.getAppVersion(null, callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("0", BuildConfig.VERSION_NAME, "32", "act400").sorted(), answers.sorted())
    }

    @Test
    fun liveAgreementAskedOnceAndThenRemembered() {
        LoginUtil.onLogin(601L)
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(IAgreementCore::class.java to Darts<IAgreementCore, MeipaiLiveAgreementCoreImpl>(true) { MeipaiLiveAgreementCoreImpl() })
            override fun getDartsFactoryName() = "meipai"
        })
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
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_disagree).performClick()
        core.showLiveAgreementDialog(activity, result)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
        val shown = ShadowDialog.getShownDialogs().size
        core.showLiveAgreementDialog(activity, result)
        assertEquals(listOf(false, true, true), results)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        LoginUtil.onLogin(0L)
    }
}
