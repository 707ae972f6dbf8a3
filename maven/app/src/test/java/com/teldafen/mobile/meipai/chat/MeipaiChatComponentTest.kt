package com.teldafen.mobile.meipai.chat

import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiChatComponentWrapper
import com.duowan.mobile.entlive.MeiPaiChatEmotionComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatPluginComponent
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.sensitivewords.ISensitiveWordsCore
import com.yymobile.core.sensitivewords.SensitiveWordsCoreImpl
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
import org.robolectric.shadows.ShadowToast
import server.MeipaiGiftBackend
import server.MeipaiUserBackend

@RunWith(RobolectricTestRunner::class)
class MeipaiChatComponentTest {

    private val viewer = 9200L
    private val channel = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
    private val chatCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java) as ChatEmotionCoreImpl

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiUserBackend.start()
        MeipaiUserBackend.addUser(viewer, 19200, "小拍")
        // 与 meipai 的 Darts 代理相同
        val userInfo = NewMeipaiUserInfoCoreImpl()
        val gift = MPGiftCoreImpl()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> = hashMapOf(
                NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { userInfo },
                IMPGiftCore::class.java to Darts<Any, Any>(true) { gift })

            override fun getDartsFactoryName() = "meipai"
        })
        LoginUtil.onLogin(viewer)
    }

    @After
    fun tearDown() {
        channel.leaveChannel()
        idle()
        chatCore.sent.clear()
        chatCore.setTextToInput("")
        channel.currentChannelLoginUserPowerInfo.memberOf.clear()
        (ICoreManagerBase.getCore(ISensitiveWordsCore::class.java) as SensitiveWordsCoreImpl).financeWords.clear()
        MeipaiUserBackend.clear()
        MeipaiGiftBackend.GIFTS.clear()
        MeipaiGiftBackend.RECEIVED.clear()
        MeipaiGiftBackend.BARRAGE_TYPES.clear()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The host template "MeiPai" with the component placed by its committed wrapper. */
    private fun <T : Fragment> open(cls: Class<T>, wrapper: Class<*>, slot: Int): T {
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        val root = (activity.room as AudienceLiveViewingRoom).root
        root.maker.addFactory(object : ComponentsFactory() {
            override fun initClzMap() {
                @Suppress("UNCHECKED_CAST")
                mComponentWrappers[cls as Class<Nothing>] = wrapper as Class<Nothing>
                mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(cls)
            }
        })
        assertTrue(root.applyTemplate("MeiPai"))
        idle()
        val component = root.findComponent(cls)
        assertEquals(slot, (component.view!!.parent as View).id)
        channel.joinChannel(ChannelInfo(66, 66, "美拍").apply { topMicUid = 9009 })
        idle()
        return component
    }

    private fun MeiPaiChatComponent.type(text: String) {
        RxBus.getDefault().post(IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true))
        idle()
        view!!.findViewById<EditText>(R.id.et_chat_send_content).setText(text)
        view!!.findViewById<View>(R.id.btn_chat_send).performClick()
        idle()
    }

    private fun mpMessage(uid: Long, nickname: String, text: String) = ChannelMessage().apply {
        this.uid = uid
        this.text = MeiPaiChannelMessageCodec.serialize(MPCMText(users = listOf(MPCMUserInfo(uid, nickname, 0)), text = "%{#} $text"))
    }

    @Test
    fun publicChatShowsChannelMessagesWithTheirSenders() {
        val emotion = open(MeiPaiChatEmotionComponent::class.java, MeiPaiChatEmotionComponentWrapper::class.java,
            R.id.mei_pai_live_chat_emotion_component)
        val chat = emotion.childFragmentManager.fragments.single() as MeiPaiChatPluginComponent

        RxBus.getDefault().post(IChannelLinkClient_onAppendChannelMsg_EventArgs(mpMessage(9300, "路人甲", "晚上好")))
        idle()

        assertEquals(listOf("路人甲 晚上好"), chat.shownLines.map { it.toString() })
    }
}
