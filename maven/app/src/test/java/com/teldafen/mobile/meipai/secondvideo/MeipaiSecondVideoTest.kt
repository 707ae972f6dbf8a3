package com.teldafen.mobile.meipai.secondvideo

import android.os.Looper
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiLinePreviewComponentWrapper
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineSecondVideoInfoComponent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$meipai`
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardComponent
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MeipaiUserBackend

/** The second video's anchor bar, reached as the host reaches it: the provider in the plugin's route tables. */
@RunWith(RobolectricTestRunner::class)
class MeipaiSecondVideoTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiUserBackend.start()
        MeipaiUserBackend.addUser(ANCHOR, 19601, "左边主播")
        MeipaiUserBackend.addUser(SECOND, 19602, "右边的主播大美")
        // 与 meipai 的 Darts 代理相同的登记
        val userInfo = NewMeipaiUserInfoCoreImpl()
        val pk = MeiPaiPkCoreImpl()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(
                    NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { userInfo },
                    IMeiPaiPkCore::class.java to Darts<IMeiPaiPkCore, MeiPaiPkCoreImpl>(true) { pk })

            override fun getDartsFactoryName() = "meipai"
        })
        // PluginEntryPoint.initialize: inject 填入的 PluginInitalizer 交给 addPluginRouteMap
        ARouter.getInstance().addPluginRouteMap(`ARouter$$PluginInitalizer$$meipai`())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.second_video_userinfo_component })
    }

    @After
    fun tearDown() {
        VideoStreamCompat.getInstance().setVideoStreams(emptyList())
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun bar(): MeipaiSecondVideoInfoComponent {
        ARouter.getInstance().navigation(ISecondVideoInfoFactory::class.java).create(activity.supportFragmentManager)
        idle()
        return activity.supportFragmentManager.findFragmentByTag(MeipaiSecondVideoInfoComponent.TAG) as MeipaiSecondVideoInfoComponent
    }

    @Test
    fun barShowsTheSecondAnchorAndItsNameOpensTheCard() {
        VideoStreamCompat.getInstance().setVideoStreams(listOf(ANCHOR, SECOND))
        val bar = bar()
        val name = bar.view!!.findViewById<TextView>(R.id.right_mic_txt)
        assertEquals("右边的主播大...", name.text.toString())
        assertEquals(View.VISIBLE, bar.view!!.findViewById<View>(R.id.mic_pic_bg).visibility)

        name.performClick()
        idle()
        assertTrue(bar.childFragmentManager.fragments.single() is MeipaiPersonalCardComponent)
    }

    @Test
    fun oneStreamOutsidePkHidesTheBarWithoutARequest() {
        VideoStreamCompat.getInstance().setVideoStreams(listOf(ANCHOR))
        val bar = bar()
        assertEquals(View.GONE, bar.view!!.visibility)
        assertTrue(MeipaiUserBackend.COUNTS.isEmpty())
    }

    @Test
    fun coHostPreviewShowsTheSignedInUserInItsSecondVideoBar() {
        LoginUtil.onLogin(SECOND)
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java).setup()
        val root = controller.get().room.root
        // 与 ComponentsFactoryIpml_meipai 中 MeiPaiMultiBaseConfig 的连麦预览条目相同
        root.maker.addFactory(object : ComponentsFactory() {
            override fun initClzMap() {
                mComponentWrappers[MeiPaiLinePreviewComponent::class.java] = MeiPaiLinePreviewComponentWrapper::class.java
                mConfigToComponentMap[MeiPaiMultiBaseConfig::class.java] = listOf(MeiPaiLinePreviewComponent::class.java)
            }
        })
        assertTrue(root.applyTemplate("MeiPaiMultiLive"))
        idle()
        val preview = root.findComponent(MeiPaiLinePreviewComponent::class.java)!!
        assertTrue(preview.presenter is LinePreviewForAudiencePresenter)
        val info = preview.fragmentManager!!.findFragmentByTag(MeiPaiLineSecondVideoInfoComponent.TAG)!!
        assertEquals(R.id.line_second_video_info, (info.view!!.parent as View).id)
        assertEquals("右边的主播大...", info.view!!.findViewById<TextView>(R.id.right_mic_txt).text.toString())
        assertEquals(View.GONE, info.view!!.findViewById<View>(R.id.mic_pic_bg).visibility)
        controller.pause().stop().destroy()
    }

    companion object {
        private const val ANCHOR = 9601L
        private const val SECOND = 9602L
    }
}
