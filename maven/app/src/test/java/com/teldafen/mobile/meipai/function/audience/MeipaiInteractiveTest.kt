package com.teldafen.mobile.meipai.function.audience

import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiInteractiveComponentWrapper
import com.duowan.mobile.entlive.MeiPaiLineInteractiveComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeipaiInteractiveTest {

    /** The toolbar rows of ComponentsFactoryIpml_meipai: single-anchor and co-host templates. */
    private class ToolbarFactory : ComponentsFactory() {
        override fun initClzMap() {
            mComponentWrappers[MeiPaiInteractiveComponent::class.java] = MeiPaiInteractiveComponentWrapper::class.java
            mComponentWrappers[MeiPaiLineInteractiveComponent::class.java] = MeiPaiLineInteractiveComponentWrapper::class.java
            mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(MeiPaiInteractiveComponent::class.java)
            mConfigToComponentMap[MeiPaiMultiBaseConfig::class.java] = listOf(MeiPaiLineInteractiveComponent::class.java)
            mConfigExtendMap[MeiPaiBaseConfig::class.java] = MeiPaiAudiencePluginConfig::class.java
            mConfigExtendMap[MeiPaiMultiBaseConfig::class.java] = MeiPaiAudienceMultiPluginConfig::class.java
        }
    }

    private var controller: ActivityController<LiveRoomActivity>? = null

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(
                    IMPTurntableCore::class.java to Darts<IMPTurntableCore, MPTurntableCoreImpl>(true) { MPTurntableCoreImpl() })
            override fun getDartsFactoryName() = "meipai"
        })
    }

    @After
    fun tearDown() {
        controller?.destroy()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : MeiPaiInteractiveComponent> open(template: String, cls: Class<T>): T {
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java).setup()
        this.controller = controller
        val root = controller.get().room.root
        root.maker.addFactory(ToolbarFactory())
        assertTrue(root.applyTemplate(template))
        idle()
        return root.findComponent(cls)!!
    }

    @Test
    fun chatInputHidesTheToolbarUntilItCloses() {
        val toolbar = open("MeiPai", MeiPaiInteractiveComponent::class.java)
        assertEquals(R.id.mei_pai_live_interactive_component, (toolbar.view!!.parent as View).id)
        val row = toolbar.view!!.findViewById<View>(R.id.rl_meipai_interactive_expand_root)
        assertEquals(View.VISIBLE, row.visibility)

        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(true))
        idle()
        assertEquals(View.GONE, row.visibility)

        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(false))
        idle()
        assertEquals(View.VISIBLE, row.visibility)
    }

    @Test
    fun coHostToolbarGiftButtonAsksASignedOutViewerToLogIn() {
        val toolbar = open("MeiPaiMultiLive", MeiPaiLineInteractiveComponent::class.java)
        assertEquals(R.id.mei_pai_line_interactive_component, (toolbar.view!!.parent as View).id)
        toolbar.view!!.findViewById<ImageView>(R.id.meipai_gift_button).performClick()
        idle()
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertEquals(null, toolbar.fragmentManager!!.findFragmentByTag("GiftComponent"))
    }
}
