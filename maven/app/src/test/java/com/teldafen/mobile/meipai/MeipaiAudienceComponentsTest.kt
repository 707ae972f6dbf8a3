package com.teldafen.mobile.meipai

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext
import com.teldafen.mobile.meipai.program.core.MPPopularityAndTimesEvent
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.factory.Meipai1794113647SpdtFactory
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent
import com.yy.android.small.Small
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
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

@RunWith(RobolectricTestRunner::class)
class MeipaiAudienceComponentsTest {

    private val actions = ArrayList<String>()
    private val meipai = object : IPluginEntryPoint {
        override fun initialize(manager: IPluginManager) {}
        override fun terminate(manager: IPluginManager) {}
        override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
            actions.add(intent.action!!)
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        Small.LOADED.add(meipai)
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        PopularityAndTimesReceiver.unInit()
        Small.LOADED.clear()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The live room with the meipai components of [template] applied, as the meipai rooms do. */
    private fun room(template: String): AbstractComponentContainer {
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java,
                Intent().putExtra(LiveRoomActivity.EXTRA_FUNCTION, "MeiPai")).setup().get()
        val root = activity.room.root
        root.maker.addFactory(MeipaiTemplateFactory())
        assertTrue(root.applyTemplate(template))
        return root
    }

    @Test
    fun audienceTemplatePutsTheWatermarkBelowTheProgramBar() {
        val root = room("MeiPai")
        val component = root.findComponent(MeiPaiVideoWaterMarkComponent::class.java)!!
        assertTrue(component.isAudience)
        assertEquals(R.id.mei_pai_live_water_mark, (component.view!!.parent as View).id)
        val mark = component.view!!.findViewById<View>(R.id.iv_meipai_water_mark)
        assertEquals((63f * Resources.getSystem().displayMetrics.density).toInt(), (mark.layoutParams as FrameLayout.LayoutParams).topMargin)
    }

    @Test
    fun meipaiFlavorSceneStrategyOpensTheMeiPaiTemplate() {
        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        try {
            val activity = Robolectric.setupActivity(android.support.v4.app.FragmentActivity::class.java)
            val param = ChannelBaseParam(null, null)
            val strategy = Meipai1794113647SpdtFactory().create()!!
            assertEquals(Scene.ENTERTAINMENT, strategy.findScene(ViewingRoomContext(activity), param).blockingFirst())
            assertEquals("MeiPai", param.function)
            assertEquals("entertainment", Temp.getCurrentBussinessId())
            System.setProperty(Spdt.FLAVOR_PROPERTY, "VIVO")
            assertEquals(null, Meipai1794113647SpdtFactory().create())
        } finally {
            System.clearProperty(Spdt.FLAVOR_PROPERTY)
        }
    }

    @Test
    fun watermarkWithoutTheAudienceFlagTakesTheAnchorMargin() {
        val activity = Robolectric.setupActivity(android.support.v4.app.FragmentActivity::class.java)
        val component = com.duowan.mobile.entlive.MeiPaiVideoWaterMarkComponentWrapper().creatInstance(
                com.duowan.mobile.entlive.MeiPaiVideoWaterMarkComponentWrapper().getConfigBundle(
                        com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig(
                                com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig())))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        assertEquals(false, component.isAudience)
        val mark = component.view!!.findViewById<View>(R.id.iv_meipai_water_mark)
        assertEquals((88f * Resources.getSystem().displayMetrics.density).toInt(), (mark.layoutParams as FrameLayout.LayoutParams).topMargin)
    }

    @Test
    fun liveOverTemplateStartsTheEndRoomAndTheNextTemplateDestroysIt() {
        val root = room("MeiPaiLiveOver")
        assertEquals(listOf("START_ACTION_MEIPAI_END_MAIN"), actions)
        root.applyTemplate("MeiPai")
        assertEquals(listOf("START_ACTION_MEIPAI_END_MAIN", "DESTROY_ACTION_MEIPAI_END_MAIN"), actions)
    }

    @Test
    fun popularityBroadcastIsRelayedAndReplayedInTheSameChannelOnly() {
        val events = ArrayList<MPPopularityAndTimesEvent>()
        val d = RxBus.getDefault().register(MPPopularityAndTimesEvent::class.java).subscribe { events.add(it) }
        PopularityAndTimesReceiver.init()
        val channel = ICoreManagerBase.getChannelLinkCore()
        channel.joinChannel(ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        EntServer.broadcast(MeiPaiPopularity.PopularityBroadcast().apply { popularity = 12000; times = 30 })
        idle()
        assertEquals(listOf(MPPopularityAndTimesEvent(12000, 30)), events)
        // 迟到的界面：同一频道重放上次的人气
        PopularityAndTimesReceiver.lazyInit()
        idle()
        assertEquals(2, events.size)
        channel.joinChannel(ChannelInfo(20005, 20005, "other"))
        PopularityAndTimesReceiver.lazyInit()
        idle()
        assertEquals(2, events.size)
        d.dispose()
    }
}
