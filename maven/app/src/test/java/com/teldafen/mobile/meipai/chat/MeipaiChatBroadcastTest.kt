package com.teldafen.mobile.meipai.chat

import android.os.Looper
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.MPShareBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.MPSubscribeBroadcastMgr
import com.teldafen.mobile.meipai.chat.model.source.MeiPaiPublicChatBroadcastReceiver
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl
import com.teldafen.mobile.meipai.subscribe.MeiPaiLiveRoomSubscribeBroadcastMgr
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.teldafen.mobile.meipai.vehicle.VehicleEventHandle
import com.teldafen.mobile.meipai.vehicle.Protocols.IMeiPaiVehicleInfo
import com.teldafen.mobile.meipai.vehicle.Protocols.VehicleCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelMessage
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MeipaiChatBroadcastBackend
import server.MeipaiFansBackend
import server.MeipaiUserBackend
import server.MeipaiVehicleBackend

@RunWith(RobolectricTestRunner::class)
class MeipaiChatBroadcastTest {

    private val anchor = 9009L
    private val viewer = 9100L
    private val lines = mutableListOf<ChannelMessage>()
    private lateinit var receiver: MeiPaiPublicChatBroadcastReceiver

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiUserBackend.start()
        MeipaiChatBroadcastBackend.start()
        MeipaiVehicleBackend.start()
        MeipaiFansBackend.start()
        MeipaiUserBackend.addUser(viewer, 19100, "小美").userLevel = 20
        // 与 meipai 的 Darts 代理相同
        val userInfo = NewMeipaiUserInfoCoreImpl()
        val vehicle = VehicleCoreImpl()
        val guard = MPGuardCoreImpl()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> = hashMapOf(
                NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { userInfo },
                IMeiPaiVehicleInfo::class.java to Darts<Any, Any>(true) { vehicle },
                IMPGuardCore::class.java to Darts<Any, Any>(true) { guard })

            override fun getDartsFactoryName() = "meipai"
        })
        LoginUtil.onLogin(viewer)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(99, 99, "美拍").apply { topMicUid = anchor })
        // 公屏的广播数据源，如公屏模型接入它那样
        receiver = MeiPaiPublicChatBroadcastReceiver(RuntimeEnvironment.getApplication())
        receiver.create { lines.add(it) }
    }

    @After
    fun tearDown() {
        receiver.destroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MeipaiChatBroadcastBackend.clear()
        MeipaiVehicleBackend.clear()
        MeipaiUserBackend.clear()
        MeipaiFansBackend.reset()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ChannelMessage.isChat(text: String) =
        this is MeiPaiChannelMessage && type == ChannelMessageType.Message && pureText.contains(text)

    @Test
    fun shareAndSubscribeBroadcastsReachThePublicChat() {
        MPShareBroadcastMgr.withShareUrl("https://share.meipai.test/live/99").sendBroadcast()
        idle()
        assertEquals("https://share.meipai.test/live/99", MeipaiChatBroadcastBackend.REQUESTS[0].getString("shareUrl"))
        assertEquals("$anchor", MeipaiChatBroadcastBackend.REQUESTS[0].getString("idolUid"))
        assertTrue(lines.toString(), lines.single().isChat("分享了直播"))

        MPSubscribeBroadcastMgr.sendBroadcast()
        idle()
        assertEquals(2, lines.size)
        assertTrue(lines.toString(), lines[1].isChat("路转粉了"))
    }

    @Test
    fun nothingIsSentOutsideAChannel() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPShareBroadcastMgr.withShareUrl("https://share.meipai.test/live/99").sendBroadcast()
        idle()
        assertTrue(MeipaiChatBroadcastBackend.REQUESTS.isEmpty())
        assertTrue(lines.isEmpty())
    }

    @Test
    fun aFollowOfTheAnchorInTheRoomIsBroadcastUntilTheRoomLeaves() {
        // 观众直播间进出频道时这样调用
        MeiPaiLiveRoomSubscribeBroadcastMgr.onJoinChannel()
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor + 1, true, ""))
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor, false, "失败"))
        idle()
        assertTrue(lines.isEmpty())
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor, true, ""))
        idle()
        assertTrue(lines.toString(), lines.single().isChat("路转粉了"))

        MeiPaiLiveRoomSubscribeBroadcastMgr.onLeaveChannel()
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor, true, ""))
        idle()
        assertEquals(1, lines.size)
    }
}
