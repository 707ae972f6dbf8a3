package com.teldafen.mobile.meipai.liveover

import android.content.Intent
import android.arch.lifecycle.ViewModelProviders
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.LiveOverComponentWrapper
import com.teldafen.mobile.meipai.dialog.DialogCoreImpl
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig
import com.yy.mobile.ui.dialog.IUnionDialogCore
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.meipai.MeipaiTemplateFactory
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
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
import protocol.server.nano.MeiPaiLiveOver
import protocol.server.nano.MeipaiVideoStartLive
import server.MeipaiBackend
import server.MeipaiUserBackend
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeipaiLiveOverTest {
    private val clock = TestScheduler()
    private val channel get() = ICoreManagerBase.getChannelLinkCore()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiUserBackend.start()
        MeipaiBackend.start()
        MeipaiUserBackend.addUser(70001, 9001, "主播")
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> =
                hashMapOf(NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { NewMeipaiUserInfoCoreImpl() })

            override fun getDartsFactoryName() = "meipai"
        })
    }

    @After
    fun tearDown() {
        channel.leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        MeipaiBackend.LIVES.clear()
        MeipaiBackend.OVERS.clear()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openRoom(): IViewingRoom<IChannelBaseParam> {
        channel.joinChannel(ChannelInfo(20001, 20002, "mp").apply { topMicUid = 70001 })
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java,
                Intent().putExtra(LiveRoomActivity.EXTRA_FUNCTION, "MeiPai")).setup().get()
        activity.room.root.maker.addFactory(MeipaiTemplateFactory())
        return activity.room
    }

    private fun overPage(room: IViewingRoom<IChannelBaseParam>) = room.root.findComponent(LiveOverComponent::class.java)!!

    private fun text(component: LiveOverComponent, id: Int) = component.view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun audienceOverPageShowsTheAnchorAndLeavesTheChannelAfterTwoSeconds() {
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        val room = openRoom()
        room.root.applyTemplate("MeiPaiLiveOver")
        idle()
        val page = overPage(room)
        assertEquals("主播", text(page, R.id.mTxtAnchorName))
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.view_watch).visibility)
        assertEquals(View.GONE, page.view!!.findViewById<View>(R.id.mLyDiamonds).visibility)
        assertNotNull(channel.currentChannelInfo)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertNull(channel.currentChannelInfo)
    }

    @Test
    fun finishNoticeSwitchesTheRoomToTheOverPageAndTheHintFillsIt() {
        MeipaiBackend.startLive(70001, 9001, 20001, 20002, "act-1")
        val room = openRoom()
        val receiver = LiveOverReceiver()
        receiver.init(room)
        EntServer.broadcast(MeipaiVideoStartLive.LiveFinishNotify().apply { uid = 70001; sid = 20001 })
        idle()
        val page = overPage(room)
        assertNotNull(channel.currentChannelInfo)
        EntServer.broadcast(MeiPaiLiveOver.NotifyLiveoverHint().apply { popularity = 123456; duration = 3725 })
        idle()
        // 广播到达即离开频道，结束页显示广播里的时长与人气
        assertNull(channel.currentChannelInfo)
        assertEquals("01:02:05", text(page, R.id.mTxtPersonTimeForWatch))
        assertEquals("12.35万", text(page, R.id.mTxtPopularityForWatch))
        receiver.unInit()
    }

    @Test
    fun withoutALiveOnRecordTheTopMicIsTheAnchorAndLeavingWaitsForIt() {
        val room = openRoom()
        room.root.applyTemplate("MeiPaiLiveOver")
        idle()
        val page = overPage(room)
        assertEquals("主播", text(page, R.id.mTxtAnchorName))
        assertNull(channel.currentChannelInfo)
        // 关闭按钮结束页面
        page.view!!.findViewById<View>(R.id.mImgLiveOverClose).performClick()
        assertTrue(page.requireActivity().isFinishing)
    }

    /** The anchor end template's row of ComponentsFactoryIpml_meipai (LiveEndBaseConfig). */
    private class AnchorEndFactory : ComponentsFactory() {
        override fun initClzMap() {
            mComponentWrappers[LiveOverComponent::class.java] = LiveOverComponentWrapper::class.java
            mConfigToComponentMap[LiveEndBaseConfig::class.java] = listOf(LiveOverComponent::class.java)
            mConfigExtendMap[LiveEndBaseConfig::class.java] = MeiPaiAnchorEndPluginConfig::class.java
        }
    }

    @Test
    fun anchorEndPageShowsTheLivesSummaryAndTheEndReason() {
        LoginUtil.onLogin(70001)
        MeipaiBackend.OVERS["act-9"] = MeiPaiLiveOver.QueryLiveoverHintRsp().apply {
            newAttention = 12; popularity = 99999; diamondNum = 520; duration = 59
        }
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> = hashMapOf(
                    NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { NewMeipaiUserInfoCoreImpl() },
                    IUnionDialogCore::class.java to Darts<Any, Any>(true) { DialogCoreImpl() },
                    IAnchorLiveCore::class.java to Darts<Any, Any>(true) {
                        object : IAnchorLiveCore {
                            override fun getCurrentAnchorInfo() = IAnchorLiveCore.AnchorInfo().apply { actid = "act-9" }
                        }
                    })

            override fun getDartsFactoryName() = "meipai"
        })
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        ViewModelProviders.of(activity)[AnchorLiveViewModule::class.java].endReason = "直播内容违规"
        activity.room.root.maker.addFactory(AnchorEndFactory())
        activity.room.root.applyTemplate("LiveEnd")
        idle()
        val page = overPage(activity.room)
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.mLyDiamonds).visibility)
        assertEquals(View.GONE, page.view!!.findViewById<View>(R.id.view_watch).visibility)
        assertEquals("00:00:59", text(page, R.id.mTxtLiveTime))
        assertEquals("99999", text(page, R.id.mTxtPopularity))
        assertEquals("12", text(page, R.id.mTxtFollowNum))
        assertEquals("收到 520钻石", text(page, R.id.btn_diamonds))
        assertEquals("主播", text(page, R.id.mTxtAnchorName))
        // 有结束原因时弹出提示
        assertEquals(1, page.childFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().size)
    }
}
