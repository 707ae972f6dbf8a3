package com.teldafen.mobile.meipai.touch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiMultiBaseConfigWrapper
import com.duowan.mobile.entlive.MeipaiAfterClearComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.plugin.pluginunionlive.PluginBus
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

/** The touch and after-clear rows of ComponentsFactoryIpml_meipai for the audience base config. */
class TouchTemplateFactory : ComponentsFactory() {
    override fun initClzMap() {
        mComponentWrappers[MeiPaiTouchComponent::class.java] = MeiPaiMultiBaseConfigWrapper::class.java
        mComponentWrappers[MeipaiAfterClearComponent::class.java] = MeipaiAfterClearComponentWrapper::class.java
        mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(MeiPaiTouchComponent::class.java, MeipaiAfterClearComponent::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class MeipaiTouchTest {
    private val anchor = 9600L
    private val channel = ICoreManagerBase.getChannelLinkCore()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        GlobalActivityManager.track()
        MeipaiUserBackend.start()
        MeipaiUserBackend.addUser(anchor, 19600, "清屏主播")
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> =
                hashMapOf(NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { NewMeipaiUserInfoCoreImpl() })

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

    private fun room(): AbstractComponentContainer {
        channel.joinChannel(ChannelInfo(20001, 20002, "mp").apply { topMicUid = anchor })
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java,
                Intent().putExtra(LiveRoomActivity.EXTRA_FUNCTION, "MeiPai")).setup().get()
        val root = activity.room.root
        root.maker.addFactory(TouchTemplateFactory())
        root.applyTemplate("MeiPai")
        idle()
        return root
    }

    private fun overlay(root: AbstractComponentContainer, id: Int) =
            root.findComponent(MeipaiAfterClearComponent::class.java)!!.view!!.findViewById<View>(id)

    @Test
    fun leftSwipeClearsTheScreenAndJoiningAChannelBringsItBack() {
        val root = room()
        val touch = root.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent
        val close = overlay(root, R.id.meipai_after_clear_close_btn)
        assertEquals(View.GONE, close.visibility)
        touch.swipeView.flingToDirection(SwipeDirection.CENTER, SwipeDirection.LEFT, 300, true)
        idle()
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(1f, close.alpha)
        channel.joinChannel(ChannelInfo(20005, 20005, "next").apply { topMicUid = anchor })
        idle()
        assertEquals(View.GONE, close.visibility)
    }

    @Test
    fun afterClearOverlayNamesTheAnchorOpensTheCardAndAsksToLeave() {
        val root = room()
        val left = ArrayList<IMicAudienceClient_onPreLeaveChannel_EventArgs>()
        val d = PluginBus.get().register(IMicAudienceClient_onPreLeaveChannel_EventArgs::class.java).subscribe { left.add(it) }
        val name = overlay(root, R.id.meipai_after_clear_anchor_name) as TextView
        assertEquals("清屏主播", name.text.toString())
        name.performClick()
        idle()
        val overlayComponent = root.findComponent(MeipaiAfterClearComponent::class.java)!!
        assertEquals(1, overlayComponent.childFragmentManager.fragments.filterIsInstance<MeipaiPersonalCardComponent>().size)
        overlay(root, R.id.meipai_after_clear_close_btn).performClick()
        assertEquals(1, left.size)
        d.dispose()
    }
}
