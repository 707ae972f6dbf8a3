/*
 * Checks the broadcasts that pass through the room, as they appear in the audience room's public
 * chat. setUp starts the fake backends, adds the viewer, and opens a room whose top mic is the
 * anchor. It then takes the chat plugin fragment and records how many lines were already shown.
 * The tests send share and subscribe broadcasts, inject another viewer's enter message, and post
 * follow results. They read the lines shown since setUp and the requests the backend received.
 */
package com.teldafen.mobile.meipai.chat

import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.teldafen.mobile.meipai.chat.message.passthrough.MPShareBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.MPSubscribeBroadcastMgr
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatPluginComponent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.json.JSONObject
import org.junit.Test
import server.MeipaiChatBroadcastBackend
import server.MeipaiFansBackend
import server.MeipaiUserBackend
import server.MeipaiVehicleBackend

/** The pass-through room broadcasts, as the audience room's public chat shows them. */
class MeipaiChatBroadcastTest : MeipaiTestBase() {
    override val uid = 9100L
    /**
     * Set as the room's top mic in setUp; broadcasts name it as the idol.
     */
    private val anchor = 9009L
    private lateinit var chat: MeiPaiChatPluginComponent
    /**
     * The number of lines shown once the room had opened, so lines() returns only what the test
     * caused.
     */
    private var before = 0

    @Before
    fun setUp() {
        MeipaiChatBroadcastBackend.start()
        MeipaiVehicleBackend.start()
        MeipaiFansBackend.start()
        MeipaiUserBackend.addUser(uid, 19100, "小美").userLevel = 20
        val room = openRoom(channel = ChannelInfo(99, 99, "美拍").apply { topMicUid = anchor })
        chat = room.component(MeiPaiChatEmotionComponent::class.java).childFragmentManager.fragments.single() as MeiPaiChatPluginComponent
        // Requests made while the room opened are dropped, so index 0 is the test's own request.
        MeipaiChatBroadcastBackend.REQUESTS.clear()
        before = chat.shownLines.size
    }

    @After
    fun tearDown() {
        MeipaiChatBroadcastBackend.clear()
        MeipaiVehicleBackend.clear()
        MeipaiUserBackend.clear()
        MeipaiFansBackend.reset()
    }

    /** The lines the public chat showed since the room opened. */
    private fun lines() = chat.shownLines.drop(before).map { it.toString() }

    @Test
    fun shareAndSubscribeBroadcastsReachThePublicChat() {
        MPShareBroadcastMgr.withShareUrl("https://share.meipai.test/live/99").sendBroadcast()
        idle()
        assertEquals("https://share.meipai.test/live/99", MeipaiChatBroadcastBackend.REQUESTS[0].getString("shareUrl"))
        // The anchor goes out as a string, taken from the channel's top mic uid.
        assertEquals("$anchor", MeipaiChatBroadcastBackend.REQUESTS[0].getString("idolUid"))
        assertTrue(lines().toString(), lines().single().contains("分享了直播"))

        MPSubscribeBroadcastMgr.sendBroadcast()
        idle()
        // The subscribe line comes second, after the share line.
        assertTrue(lines().toString(), lines()[1].contains("路转粉了"))
    }

    @Test
    fun anotherViewersEnterReachesThePublicChat() {
        // 进场者的客户端发来的公屏文本
        val text = MeiPaiChannelMessageCodec.serialize(MPCMText(users = listOf(MPCMUserInfo(9300, "路人甲", 0)), text = "%{#} 来了"))
        MeipaiChatBroadcastBackend.enter(anchor, 9300, "路人甲", JSONObject().put("msg", text))
        idle()
        // The %{#} placeholder becomes the first user's name.
        assertEquals(listOf("路人甲 来了"), lines())
    }

    @Test
    fun nothingIsSentOutsideAChannel() {
        // Once the channel is left, the share manager sends no request at all.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPShareBroadcastMgr.withShareUrl("https://share.meipai.test/live/99").sendBroadcast()
        idle()
        assertTrue(MeipaiChatBroadcastBackend.REQUESTS.isEmpty())
    }

    @Test
    fun aFollowOfTheAnchorInTheRoomIsBroadcast() {
        // Only a successful follow of the room's anchor is broadcast: a follow of another uid and
        // a failed one add no line.
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor + 1, true, ""))
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor, false, "失败"))
        idle()
        assertTrue(lines().isEmpty())
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(anchor, true, ""))
        idle()
        assertTrue(lines().toString(), lines().single().contains("路转粉了"))
    }
}
