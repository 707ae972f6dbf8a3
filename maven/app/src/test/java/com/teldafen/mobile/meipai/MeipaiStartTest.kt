package com.teldafen.mobile.meipai

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.teldafen.mobile.meipai.api.YY2MPLoginAction
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndViewingRoom
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.MeipaiBackend
import server.MeipaiUserBackend

/** The MEIPAI start, as the host runs it: initialize, then each start action opens its room (own sandbox: the plugin stays loaded). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.teldafen.mobile.meipai.template"])
class MeipaiStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        BasicConfig.getInstance().setAppContext(app)
        MeipaiBackend.start()
        MeipaiUserBackend.start()
        LoginUtil.onLogin(50001L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
        RxJavaPlugins.reset()
    }

    @Test
    fun initializeRegistersCoresRoutesActionsAndTheRefreshHeader() {
        assertNotNull(ICoreManagerBase.getCore(IMPGiftCore::class.java))
        assertNotNull(PluginEntryPoint.INSTANCE.mPluginInitalizer)
        assertNotNull(ARouter.getInstance().build("/MPBanner/Optimization").navigation())
        assertNotNull(ApiBridge.getApi(YY2MPLoginAction::class.java))
        assertTrue(SmartRefreshLayout(app).refreshHeader is ClassicsHeader)
    }

    @Test
    fun eachStartActionOpensItsRoomWithItsComponents() {
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        fun open(action: String, template: String, anchor: Boolean): LiveRoomActivity {
            PluginEntryPoint.INSTANCE.mainEntry(Intent(action), host, FrameLayout(host))
            // the host opens the live room for the channel it joins
            ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001L, 10002L, "live room"))
            val controller = Robolectric.buildActivity(LiveRoomActivity::class.java, Intent(app, LiveRoomActivity::class.java)
                    .putExtra(LiveRoomActivity.EXTRA_FUNCTION, template).putExtra(LiveRoomActivity.EXTRA_ANCHOR, anchor)).setup()
            shadowOf(Looper.getMainLooper()).idle()
            return controller.get().also { controller.pause().stop().destroy() }
        }
        open("START_ACTION_MEIPAI_MAIN", "MeiPai", false).let { room ->
            assertEquals(MeiPaiAudienceViewingRoom::class.java, room.room.javaClass)
            val components = room.room.root.components.map { it.javaClass.simpleName }
            assertTrue(components.toString(), components.containsAll(listOf("MeiPaiTouchComponent", "MeiPaiProgramInfoComponent", "MeiPaiChatComponent")))
        }
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_ACTION_MEIPAI_DESTROY"), host, FrameLayout(host))
        assertEquals(MeiPaiAudienceEndViewingRoom::class.java, open("START_ACTION_MEIPAI_END_MAIN", "MeiPaiLiveOver", false).room.javaClass)
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_ACTION_MEIPAI_END_MAIN"), host, FrameLayout(host))
        assertEquals(MeiPaiAnchorViewingRoom::class.java, open("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true).room.javaClass)
    }
}
