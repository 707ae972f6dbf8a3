package com.teldafen.mobile.meipai.webact

import android.os.Looper
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MPWebActivityModuleWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.webact.core.IMPChannelRevenueCore
import com.teldafen.mobile.meipai.webact.core.MPChannelRevenueCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ChannelRevenueBackend

@RunWith(RobolectricTestRunner::class)
class MPWebActivityTest {

    private val summerUrl = "https://act.meipai.test/summer?width=120&height=160"

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        ChannelRevenueBackend.start()
        LoginUtil.onLogin(3003)
        // 与 meipai 的 Darts 代理相同: IMPChannelRevenueCore -> MPChannelRevenueCoreImpl
        val core = MPChannelRevenueCoreImpl()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> =
                hashMapOf(IMPChannelRevenueCore::class.java to Darts<Any, Any>(true) { core })

            override fun getDartsFactoryName() = "meipai"
        })
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        ChannelRevenueBackend.clear()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The host template "MeiPai" with the web activity module, placed by its committed wrapper. */
    private fun openModule(): MPWebActivityModule {
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        val root = (activity.room as AudienceLiveViewingRoom).root
        root.maker.addFactory(object : ComponentsFactory() {
            override fun initClzMap() {
                mComponentWrappers[MPWebActivityModule::class.java] = MPWebActivityModuleWrapper::class.java
                mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(MPWebActivityModule::class.java)
            }
        })
        assertTrue(root.applyTemplate("MeiPai"))
        idle()
        val module = root.findComponent(MPWebActivityModule::class.java)
        assertEquals(R.id.mei_pai_live_channelrevenue_component, (module.view!!.parent as android.view.View).id)
        return module
    }

    private fun MPWebActivityModule.page(actName: String) =
        childFragmentManager.findFragmentByTag(actName) as WebViewFragmentApi.WebPage?

    @Test
    fun joiningAChannelOpensItsActivityPageAndPassesItsData() {
        ChannelRevenueBackend.openAct(88, "summer", summerUrl, "{\"round\":1}", 2, false)
        val module = openModule()
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "美拍"))
        idle()

        val page = module.page("summer")!!
        assertEquals(summerUrl, shadowOf(page.webView).lastLoadedUrl)

        ChannelRevenueBackend.push("summer", "{\"score\":5}")
        idle()
        assertEquals("javascript:notifyActData(\"{\\\"score\\\":5}\")", page.scripts.last())
    }

    @Test
    fun contestDataGoesToTheContestUpdateWithItsActId() {
        ChannelRevenueBackend.openAct(90, "pk", summerUrl, "{}", 1, true)
        val module = openModule()
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(90, 90, "美拍"))
        idle()

        ChannelRevenueBackend.push("pk", "{\"left\":3}")
        idle()
        assertEquals("javascript:updateGiftCompetition(\"{\\\"left\\\":3,\\\"actId\\\":\\\"pk\\\"}\")",
            module.page("pk")!!.scripts.last())
    }

    @Test
    fun channelWithoutActivitiesOpensNoPageAndLeavingClosesThem() {
        ChannelRevenueBackend.openAct(88, "summer", summerUrl, "{}", 2, false)
        val module = openModule()
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(77, 77, "无活动"))
        idle()
        assertNull(module.page("summer"))

        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "美拍"))
        idle()
        assertNotNull(module.page("summer"))
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(77, 77, "无活动"))
        idle()
        assertNull(module.page("summer"))
    }
}
