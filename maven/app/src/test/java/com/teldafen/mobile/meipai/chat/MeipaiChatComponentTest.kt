package com.teldafen.mobile.meipai.chat

import android.view.View
import android.widget.EditText
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatPluginComponent
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.sensitivewords.ISensitiveWordsCore
import com.yymobile.core.sensitivewords.SensitiveWordsCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import server.MeipaiGiftBackend
import server.MeipaiUserBackend

class MeipaiChatComponentTest : MeipaiTestBase() {
    override val uid = 9200L
    private val anchor = 9009L
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
    private val chatCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java) as ChatEmotionCoreImpl

    @Before
    fun setUp() {
        MeipaiGiftBackend.start()
        MeipaiUserBackend.addUser(uid, 19200, "小拍")
    }

    @After
    fun tearDown() {
        // the host's chat core lives as long as the process: what this test sent stays in it
        chatCore.sent.clear()
        chatCore.lastSendTime = 0
        chatCore.setTextToInput("")
        channel.channelMessages.clear()
        channel.currentChannelLoginUserPowerInfo.memberOf.clear()
        (ICoreManagerBase.getCore(ISensitiveWordsCore::class.java) as SensitiveWordsCoreImpl).financeWords.clear()
        MeipaiUserBackend.clear()
        MeipaiGiftBackend.GIFTS.clear()
        MeipaiGiftBackend.BARRAGE_TYPES.clear()
    }

    private fun room(info: ChannelInfo = ChannelInfo(66, 66, "美拍")): LiveRoomActivity =
        openRoom(channel = info.apply { topMicUid = anchor })

    /** The chat input as the toolbar's "say something" opens it: typed and sent (a disabled button takes no tap). */
    private fun LiveRoomActivity.type(text: String) {
        RxBus.getDefault().post(IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true))
        idle()
        val view = component(MeiPaiChatComponent::class.java).view!!
        view.findViewById<EditText>(R.id.et_chat_send_content).setText(text)
        view.findViewById<View>(R.id.btn_chat_send).takeIf { it.isEnabled }?.performClick()
        idle()
    }

    private fun mpMessage(uid: Long, nickname: String, text: String) = ChannelMessage().apply {
        this.uid = uid
        this.text = MeiPaiChannelMessageCodec.serialize(MPCMText(users = listOf(MPCMUserInfo(uid, nickname, 0)), text = "%{#} $text"))
    }

    private fun LiveRoomActivity.publicChat() =
        component(MeiPaiChatEmotionComponent::class.java).childFragmentManager.fragments.single() as MeiPaiChatPluginComponent

    @Test
    fun publicChatShowsChannelMessagesWithTheirSenders() {
        val chat = room().publicChat()
        RxBus.getDefault().post(IChannelLinkClient_onAppendChannelMsg_EventArgs(mpMessage(9300, "路人甲", "晚上好")))
        idle()
        assertEquals("路人甲 晚上好", chat.shownLines.last().toString())
    }

    @Test
    fun typedTextIsSentToTheChannelAndASecondSendTooSoonIsRefused() {
        val room = room()
        room.type("晚上好")
        assertTrue(chatCore.sent.single().originMsg.endsWith("晚上好"))
        assertTrue(channel.channelMessages.single().pureText.endsWith("晚上好"))
        assertEquals("", room.component(MeiPaiChatComponent::class.java).view!!.findViewById<EditText>(R.id.et_chat_send_content).text.toString())

        room.type("再来一句")
        assertEquals(1, chatCore.sent.size)
        assertEquals("发言太快了，休息一下吧", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blankTextLeavesTheSendButtonOffAndSendsNothing() {
        val room = room()
        room.type("   ")
        assertFalse(room.component(MeiPaiChatComponent::class.java).view!!.findViewById<View>(R.id.btn_chat_send).isEnabled)
        assertTrue(chatCore.sent.isEmpty())
        assertTrue(channel.channelMessages.isEmpty())
    }

    @Test
    fun urlFromAGuestWhereTheChannelForbidsItIsShownOnlyToTheSender() {
        val room = room(ChannelInfo(66, 66, "美拍").apply { forbidGuestSendUrl = true })
        room.type("看 http://x.test/a")
        assertTrue(chatCore.sent.isEmpty())
        assertTrue(channel.channelMessages.single().pureText.endsWith("http://x.test/a"))
        assertEquals("本频道禁止游客发送url", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun financeWordsFromOthersBringTheFraudNotice() {
        (ICoreManagerBase.getCore(ISensitiveWordsCore::class.java) as SensitiveWordsCoreImpl).financeWords.add("代充")
        val chat = room().publicChat()
        RxBus.getDefault().post(IChannelLinkClient_onAppendChannelMsg_EventArgs(mpMessage(9300, "路人甲", "低价代充")))
        idle()
        assertTrue(chat.shownLines.toString(), channel.channelMessages.single().pureText.contains("美拍充值的名义诈骗"))
    }
}
