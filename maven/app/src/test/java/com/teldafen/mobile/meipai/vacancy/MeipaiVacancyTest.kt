package com.teldafen.mobile.meipai.vacancy

import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiExtensibleVacancyComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore
import com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistCoreImpl
import com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore
import com.teldafen.mobile.meipai.entrance.recharge.core.MPFirstChargeCoreImpl
import com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore
import com.teldafen.mobile.meipai.entrance.weeklist.core.MPWeeklistCoreImpl
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.teldafen.mobile.meipai.popularity.api.IMeiPaiCallApi
import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiImpl
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.android.controller.ActivityController
import server.MeipaiCallBackend
import server.MeipaiEntranceBackend
import server.MeipaiGiftBackend

@RunWith(RobolectricTestRunner::class)
class MeipaiVacancyTest {

    private val anchor = 6106L
    private val viewer = 7107L

    /** The vacancy row of ComponentsFactoryIpml_meipai for the audience template. */
    private class VacancyFactory : ComponentsFactory() {
        override fun initClzMap() {
            mComponentWrappers[MeiPaiExtensibleVacancyComponent::class.java] = MeiPaiExtensibleVacancyComponentWrapper::class.java
            mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(MeiPaiExtensibleVacancyComponent::class.java)
            mConfigExtendMap[MeiPaiBaseConfig::class.java] = MeiPaiAudiencePluginConfig::class.java
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        MeipaiEntranceBackend.start()
        MeipaiCallBackend.start()
        MeipaiGiftBackend.start()
        // 与 meipai 的 Darts 代理相同的登记
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(
                    IMPHourlistCore::class.java to Darts<IMPHourlistCore, MPHourlistCoreImpl>(true) { MPHourlistCoreImpl() },
                    IMPFirstChargeCore::class.java to Darts<IMPFirstChargeCore, MPFirstChargeCoreImpl>(true) { MPFirstChargeCoreImpl() },
                    IMPWeeklistCore::class.java to Darts<IMPWeeklistCore, MPWeeklistCoreImpl>(true) { MPWeeklistCoreImpl() },
                    IMeiPaiPkCore::class.java to Darts<IMeiPaiPkCore, MeiPaiPkCoreImpl>(true) { MeiPaiPkCoreImpl() },
                    IMeiPaiCallApi::class.java to Darts<IMeiPaiCallApi, MeiPaiCallApiImpl>(true) { MeiPaiCallApiImpl() },
                    IMPGiftCore::class.java to Darts<IMPGiftCore, MPGiftCoreImpl>(true) { MPGiftCoreImpl() })
            override fun getDartsFactoryName() = "meipai"
        })
        LoginUtil.onLogin(viewer)
    }

    @After
    fun tearDown() {
        controller?.destroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MeipaiEntranceBackend.clear()
        MeipaiCallBackend.USERS.clear()
        MeipaiGiftBackend.PACKAGES.clear()
        LoginUtil.onLogin(0)
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private var controller: ActivityController<LiveRoomActivity>? = null

    private fun open(): Pair<LiveRoomActivity, MeiPaiExtensibleVacancyComponent> {
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java).setup()
        this.controller = controller
        val root = controller.get().room.root
        root.maker.addFactory(VacancyFactory())
        assertTrue(root.applyTemplate("MeiPai"))
        idle()
        return controller.get() to root.findComponent(MeiPaiExtensibleVacancyComponent::class.java)!!
    }

    private fun MeiPaiExtensibleVacancyComponent.pager(slot: Int) =
            (view!!.findViewById<ViewGroup>(slot).getChildAt(0) as ViewPager)

    @Test
    fun pkMovesTheFirstSlotUnderTheVideoAndBack() {
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(61, 61, "美拍").apply { topMicUid = anchor })
        val (_, vacancy) = open()
        val slot1 = vacancy.view!!.findViewById<View>(R.id.extensible_vacancy1)
        val normal = (slot1.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        RxBus.getDefault().post(ChangeToMeiPaiPkTemplateArgs(true))
        idle()
        assertTrue((slot1.layoutParams as ViewGroup.MarginLayoutParams).topMargin != normal)

        RxBus.getDefault().post(ChangeToMeiPaiPkTemplateArgs(false))
        idle()
        assertEquals(normal, (slot1.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }
}
