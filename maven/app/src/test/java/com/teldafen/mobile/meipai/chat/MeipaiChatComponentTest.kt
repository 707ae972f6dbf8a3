/*
 * Drives the audience live room's chat under Robolectric in three ways. The chat input is opened
 * by an RxBus broadcast and text is sent through the send button. Other users' lines arrive as
 * posted IChannelLinkClient_onAppendChannelMsg_EventArgs. Barrage sends go through the gift
 * backend. Each test opens a room with room(), whose channel has anchor on top mic, and reads
 * results from the chat core's sent list, the channel core's channelMessages, toasts or the
 * backend tables. setUp registers the viewer and logs in with a union token before any room opens.
 * tearDown clears the process-wide cores and backend tables so sent lines, send times, configs and
 * gifts do not carry into the next test.
 */
package com.teldafen.mobile.meipai.chat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.SEX_MAN
import com.teldafen.mobile.meipai.SEX_WOMAN
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatPluginComponent
import com.teldafen.mobile.meipai.danmaku.BarrageComponent
import com.teldafen.mobile.meipai.danmaku.BarrageEntity
import com.teldafen.mobile.meipai.danmaku.basic.BarrageDispatcher
import com.teldafen.mobile.meipai.danmaku.basic.BarrageView
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.gift.config.bean.GiftConfigBean
import com.yymobile.core.sensitivewords.ISensitiveWordsCore
import com.yymobile.core.sensitivewords.SensitiveWordsCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MeipaiGiftBackend
import server.MeipaiServiceBackend
import server.MeipaiUserBackend
import java.time.Duration

class MeipaiChatComponentTest : MeipaiTestBase() {
    /**
     * The viewer; setUp registers it with MeipaiUserBackend and builds the union token from it,
     * here "mp9200".
     */
    override val uid = 9200L
    private val anchor = 9009L
    /**
     * A getter, so each access fetches whatever channel link core ICoreManagerBase holds at that
     * moment rather than one captured at construction.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
    /**
     * Cast to the implementation so tests can read its sent list and reset lastSendTime and the
     * input text.
     */
    private val chatCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java) as ChatEmotionCoreImpl

    @Before
    fun setUp() {
        // Started before any room opens, so the gift config the room requests on opening gets an
        // answer.
        MeipaiGiftBackend.start()
        MeipaiUserBackend.addUser(uid, 19200, "小拍")
        // 宿主登录时拿到的美拍账号（送礼带上）
        LoginUtil.onUnionLogin(OauthToken("mp$uid", "token"))
    }

    @After
    fun tearDown() {
        // the host's chat core lives as long as the process: what this test sent stays in it
        chatCore.sent.clear()
        // Zero clears the last send time, so the next test's first send is not refused as coming
        // too soon after this one's.
        chatCore.lastSendTime = 0
        chatCore.setTextToInput("")
        channel.channelMessages.clear()
        // Channel powers and finance words are reset so the URL and fraud-notice checks start from
        // the same state in every test.
        channel.currentChannelLoginUserPowerInfo.memberOf.clear()
        (ICoreManagerBase.getCore(ISensitiveWordsCore::class.java) as SensitiveWordsCoreImpl).financeWords.clear()
        MeipaiUserBackend.clear()
        MeipaiGiftBackend.GIFTS.clear()
        MeipaiGiftBackend.BARRAGE_TYPES.clear()
        MeipaiGiftBackend.PACKAGES.clear()
        MeipaiGiftBackend.PAID.clear()
        MeipaiGiftBackend.RECEIVED.clear()
        // Null drops the parsed gift config; barrageRoom writes entries into it, and a kept config
        // would carry them into later tests.
        MPGiftConfigParser.INSTANCES.mGiftConfigParams = null
        MeiPaiUserInfoCore.clearCache()
        // Removes only the guide-text config under 10003 that the gender test installs.
        MeipaiServiceBackend.CONFIGS.remove(10003)
        LoginUtil.onUnionLogin(null)
    }

    /**
     * Whatever ChannelInfo is passed, apply sets its topMicUid to anchor, the key the barrage
     * types and the guide-text gender are looked up by.
     */
    private fun room(info: ChannelInfo = ChannelInfo(66, 66, "美拍")): LiveRoomActivity =
        openRoom(channel = info.apply { topMicUid = anchor })

    /** The chat input as the toolbar's "say something" opens it: typed and sent (a disabled button takes no tap). */
    private fun LiveRoomActivity.type(text: String) {
        // The broadcast with true opens the input as the toolbar does; idle lets the component
        // finish before its views are read.
        RxBus.getDefault().post(IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true))
        idle()
        val view = component(MeiPaiChatComponent::class.java).view!!
        view.findViewById<EditText>(R.id.et_chat_send_content).setText(text)
        // With blank text the button stays disabled, so no click happens and nothing reaches sent
        // or channelMessages.
        view.findViewById<View>(R.id.btn_chat_send).takeIf { it.isEnabled }?.performClick()
        idle()
    }

    /**
     * The text starts with the "%{#}" placeholder, which the chat fills with the single user's
     * nickname: nickname "路人甲" and text "晚上好" show as "路人甲 晚上好".
     */
    private fun mpMessage(uid: Long, nickname: String, text: String) = ChannelMessage().apply {
        this.uid = uid
        this.text = MeiPaiChannelMessageCodec.serialize(MPCMText(users = listOf(MPCMUserInfo(uid, nickname, 0)), text = "%{#} $text"))
    }

    /**
     * single() fails the test unless the emotion component holds exactly one child fragment, the
     * public chat list.
     */
    private fun LiveRoomActivity.publicChat() =
        component(MeiPaiChatEmotionComponent::class.java).childFragmentManager.fragments.single() as MeiPaiChatPluginComponent

    @Test
    fun publicChatShowsChannelMessagesWithTheirSenders() {
        val chat = room().publicChat()
        RxBus.getDefault().post(IChannelLinkClient_onAppendChannelMsg_EventArgs(mpMessage(9300, "路人甲", "晚上好")))
        idle()
        // last() reads the newest line, so whatever was shown before the message does not affect
        // the check.
        assertEquals("路人甲 晚上好", chat.shownLines.last().toString())
    }

    @Test
    fun aMessageWithAnEmptyTextColourIsShownPlain() {
        val chat = room().publicChat()
        val message = ChannelMessage().apply {
            uid = 9300
            // Same message as mpMessage builds but with textColor empty; it must still show with
            // the same text as the default-colour case.
            text = MeiPaiChannelMessageCodec.serialize(MPCMText(users = listOf(MPCMUserInfo(9300, "路人甲", 0)), text = "%{#} 晚上好", textColor = ""))
        }
        RxBus.getDefault().post(IChannelLinkClient_onAppendChannelMsg_EventArgs(message))
        idle()
        assertEquals("路人甲 晚上好", chat.shownLines.last().toString())
    }

    @Test
    fun typedTextIsSentToTheChannelAndASecondSendTooSoonIsRefused() {
        val room = room()
        room.type("晚上好")
        // One send lands both in the chat core's sent list and as a local line in channelMessages;
        // endsWith allows for anything placed before the text.
        assertTrue(chatCore.sent.single().originMsg.endsWith("晚上好"))
        assertTrue(channel.channelMessages.single().pureText.endsWith("晚上好"))
        // A successful send leaves the input empty.
        assertEquals("", room.component(MeiPaiChatComponent::class.java).view!!.findViewById<EditText>(R.id.et_chat_send_content).text.toString())

        // Sent at once with lastSendTime untouched, so it is refused: sent stays at 1 and the
        // too-fast toast shows.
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
        // sent stays empty while channelMessages still holds the line, so the URL is shown on this
        // client only, with the no-URL toast.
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
        // After the finance word "代充" is added, a message from another user containing it leaves
        // exactly one channel message, and that message holds the fraud-notice text; shownLines
        // only serves as the failure message.
        assertTrue(chat.shownLines.toString(), channel.channelMessages.single().pureText.contains("美拍充值的名义诈骗"))
    }

    /** A room whose gift config, as the room's gift module loads it, holds the barrage gift of that business. */
    private fun barrageRoom(giftId: Int, business: Int): LiveRoomActivity {
        val loaded = mutableListOf<GiftConfigLoadEnd>()
        // Subscribes before the room opens so the GiftConfigLoadEnd posted while opening is not
        // missed; the subscription is disposed once await sees it.
        val d = RxBus.getDefault().register(GiftConfigLoadEnd::class.java).subscribe { loaded.add(it) }
        val room = room()
        await { loaded.firstOrNull() }
        d.dispose()
        // The entry for giftId gets the caller's business value; the !! fails if the load ended
        // without parsed parameters.
        MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig[giftId] = GiftConfigBean().apply { this.business = business }
        return room
    }

    /**
     * Up to 100 tries 20 ms apart, about two seconds, idling before each check, until done gives a
     * non-null value; otherwise it fails with "no answer".
     */
    private fun <T> await(done: () -> T?): T {
        repeat(100) {
            idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    /** The chat input switched to barrage, text typed and sent. */
    private fun LiveRoomActivity.barrage(text: String) {
        RxBus.getDefault().post(IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true))
        idle()
        // switch_barrage turns the input to barrage mode before type() sends the text.
        component(MeiPaiChatComponent::class.java).view!!.findViewById<View>(R.id.switch_barrage).performClick()
        type(text)
    }

    @Test
    fun paidBarrageIsAnsweredUnpaidAndNotEchoed() {
        // Gift 31 costs 10 and is the anchor's only barrage type, but PAID holds nothing for uid,
        // so the send is answered as not enough.
        MeipaiGiftBackend.GIFTS.add("""{"gift_id":31,"name":"弹幕","price":10}""")
        MeipaiGiftBackend.BARRAGE_TYPES[anchor] = listOf(mapOf("bs_id" to "1", "bs_label" to "弹幕", "gift_id" to "31", "unit_price" to "10"))
        val answers = mutableListOf<SendGiftResultEvent>()
        val d = RxBus.getDefault().register(SendGiftResultEvent::class.java).subscribe { answers.add(it) }
        val room = room()
        room.barrage("主播好")
        assertEquals(" 弹幕（10金钻/条）", room.component(MeiPaiChatComponent::class.java).view!!.findViewById<EditText>(R.id.et_chat_send_content).hint.toString())
        d.dispose()
        // single() requires exactly one SendGiftResultEvent between subscribe and dispose.
        val rsp = answers.single().paidGiftProtocolRsp!!
        assertEquals(MPGiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH.toInt(), rsp.result.toInt())
        assertTrue(rsp.detailInfo.containsKey("BULLETSCREEN_CONTEXT"))
        assertTrue(chatCore.sent.isEmpty())
    }

    @Test
    fun packetBarrageSpendsOneAndIsEchoedToTheChat() {
        // The package holds 2 of gift 32; one barrage leaves 2 - 1 = 1 and the text is also echoed
        // to chat.
        MeipaiGiftBackend.PACKAGES[uid] = java.util.concurrent.ConcurrentHashMap(mapOf(32 to 2))
        MeipaiGiftBackend.BARRAGE_TYPES[anchor] = listOf(mapOf("bs_id" to "2", "bs_label" to "免费弹幕", "gift_id" to "32", "remain_num" to "2"))
        val room = barrageRoom(32, 8)
        room.barrage("主播好")
        assertEquals(1, MeipaiGiftBackend.PACKAGES[uid]!![32])
        assertTrue(chatCore.sent.single().originMsg.endsWith("主播好"))
    }

    @Test
    fun paidBarrageOfAPaidInAccountIsShownOnTheRoomsBarrage() {
        MeipaiGiftBackend.GIFTS.add("""{"gift_id":31,"name":"弹幕","price":10}""")
        // 10 paid in covers exactly one barrage at unit price 10, so the balance ends at 10 - 10 =
        // 0.
        MeipaiGiftBackend.PAID[uid] = 10
        MeipaiGiftBackend.BARRAGE_TYPES[anchor] = listOf(mapOf("bs_id" to "1", "bs_label" to "弹幕", "gift_id" to "31", "unit_price" to "10"))
        val room = barrageRoom(31, 9)
        room.barrage("主播好")
        val barrage = room.component(BarrageComponent::class.java).view!!.findViewById<BarrageView>(R.id.barrage_root)
        // 弹幕派发每条间隔 INTERVAL
        val shown = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BarrageDispatcher.INTERVAL)); barrage.shownDanmakus.firstOrNull() }
        // The shown danmaku's tag is the BarrageEntity that carries the sent text.
        assertEquals("主播好", (shown.tag as BarrageEntity).sendContent)
        assertEquals(0L, MeipaiGiftBackend.PAID[uid])
    }

    @Test
    fun theChatEntryShowsTheGuideTextsForTheAnchorsGender() {
        MeipaiServiceBackend.start()
        // Config 10003 is a JSON array of id, title and sex; the entry shows the title whose sex
        // matches the anchor's.
        MeipaiServiceBackend.CONFIGS[10003] = JSONArray().put(JSONObject().put("id", 1).put("title", "小哥哥好").put("sex", SEX_MAN))
                .put(JSONObject().put("id", 2).put("title", "小姐姐好").put("sex", SEX_WOMAN))
        for ((sex, text) in listOf(SEX_MAN to "小哥哥好", SEX_WOMAN to "小姐姐好")) {
            // Re-adding the anchor with the next sex and clearing the user-info cache makes the
            // second room fetch the anchor again instead of reusing the first sex.
            MeipaiUserBackend.addUser(anchor, 19009, "主播").sex = sex
            MeiPaiUserInfoCore.clearCache()
            val entry = room().component(MeiPaiInteractiveComponent::class.java).view!!.findViewById<TextView>(R.id.sendPublicChatView)
            // await returns only once the entry shows the expected title, since it fills in after
            // the config and user answers arrive.
            assertEquals(text, await { entry.text.toString().takeIf { it == text } })
        }
    }
}
