package com.teldafen.mobile.meipai.program

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiProgramInfoComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl
import com.teldafen.mobile.meipai.program.core.MPPopularityAndTimesEvent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MeipaiUserBackend

/** The program bar's row of ComponentsFactoryIpml_meipai for the audience base config. */
class ProgramTemplateFactory : ComponentsFactory() {
    override fun initClzMap() {
        mComponentWrappers[MeiPaiProgramInfoComponent::class.java] = MeiPaiProgramInfoComponentWrapper::class.java
        mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(MeiPaiProgramInfoComponent::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class MeipaiProgramInfoTest {
    private val anchor = 9700L
    private val channel = ICoreManagerBase.getChannelLinkCore()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiUserBackend.start()
        MeipaiUserBackend.addUser(anchor, 19700, "节目主播").popularity = 123456
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> = hashMapOf(
                    NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { NewMeipaiUserInfoCoreImpl() },
                    IMPGuardCore::class.java to Darts<Any, Any>(true) { MPGuardCoreImpl() })

            override fun getDartsFactoryName() = "meipai"
        })
    }

    @After
    fun tearDown() {
        channel.leaveChannel()
        idle()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun barShowsTheAnchorAndPopularity() {
        channel.joinChannel(ChannelInfo(20101, 20102, "mp").apply { topMicUid = anchor })
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java,
                Intent().putExtra(LiveRoomActivity.EXTRA_FUNCTION, "MeiPai")).setup()
        val root = controller.get().room.root
        root.maker.addFactory(ProgramTemplateFactory())
        root.applyTemplate("MeiPai")
        idle()
        val view = root.findComponent(MeiPaiProgramInfoComponent::class.java)!!.view!!
        assertEquals("节目主播", view.findViewById<TextView>(R.id.mTxtAnchorName).text.toString())
        assertEquals("人气 12.34万", view.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
        RxBus.getDefault().post(MPPopularityAndTimesEvent(888, 5))
        idle()
        assertEquals("人气 888", view.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
        controller.pause().stop().destroy()
        idle()
    }
}
