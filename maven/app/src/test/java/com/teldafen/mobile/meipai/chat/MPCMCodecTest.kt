/*
 * Covers how chat messages are encoded, sent and turned into images. It uses a plain Robolectric
 * runner, without the plugin base class. The channel and chat cores come from ICoreManagerBase and
 * are cast to their implementations, so the tests can read the messages a channel shows and the
 * chat core's sent list. Both lists are cleared after each test. The image tests build spans from
 * "local" URIs through the local creator and through a wrapper that chooses a creator by scheme.
 */
package com.teldafen.mobile.meipai.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.img.MPCMHttpImageCreator
import com.teldafen.mobile.meipai.chat.codec.img.MPCMImageCreatorWrapper
import com.teldafen.mobile.meipai.chat.codec.img.MPCMLocalImageCreator
import com.teldafen.mobile.meipai.chat.codec.img.span.BackgroundDrawableSpan
import com.teldafen.mobile.meipai.chat.codec.img.span.FansClubSpan
import com.teldafen.mobile.meipai.chat.codec.img.span.UserLevelSpan
import com.teldafen.mobile.meipai.chat.codec.sendToAll
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.teldafen.mobile.meipai.chat.message.bean.MPCMIcon
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MPCMCodecTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * These cores outlive a single test, which is why tearDown leaves the channel and clears the
     * sent list.
     */
    private val channel = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
    private val chatCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java) as ChatEmotionCoreImpl

    /**
     * One user, a template with %{...} placeholders, one local level icon and a background colour;
     * the round-trip test compares the decoded value with this whole object.
     */
    private val text = MPCMText(
        users = listOf(MPCMUserInfo(1001, "小美", 1)),
        text = "%{Lv3} %{#} 来了",
        icons = listOf(MPCMIcon("local://image/user_level?name=user_level_2", 0)),
        backgroundColor = "#26000000")

    @After
    fun tearDown() {
        channel.leaveChannel()
        chatCore.sent.clear()
    }

    @Test
    fun chatTextTravelsAsPrefixedJsonAndShowsLocallyFirst() {
        // Logs in as the text's user, so the message's uid comes out as 1001.
        LoginUtil.onLogin(1001)
        channel.joinChannel(ChannelInfo(88, 88, "美拍直播"))

        val message = text.toChannelMessage()
        message.sendToAll()

        // The sender sees the message in its own channel list as soon as sendToAll returns.
        assertEquals(listOf(message), channel.channelMessages)
        assertEquals(ChannelMessageType.Message, (message as MeiPaiChannelMessage).type)
        assertEquals(1001L, message.uid)
        assertEquals(text.text, message.pureText)
        val sent = chatCore.sent.single()
        // The wire form is the codec prefix plus the serialized text. Decoding gives back an equal
        // object, and the reported length is the wire string's length.
        assertTrue(sent.msgToSend.startsWith(MeiPaiChannelMessageCodec.MEI_PAI_PREFIX))
        assertEquals(text, MeiPaiChannelMessageCodec.deserialize(sent.msgToSend))
        assertEquals(sent.msgToSend.length, sent.msgLength)
    }

    @Test
    fun noticeOutsideChannelIsNeitherShownNorSent() {
        // No channel is joined here, because tearDown left it, so a notice is neither shown nor
        // sent.
        val notice = text.toChannelMessage(ChannelMessageType.Notice)
        notice.sendToAll()
        assertTrue(channel.channelMessages.isEmpty())
        assertTrue(chatCore.sent.isEmpty())
    }

    @Test
    fun localImagesBecomeLevelGiftAndFansClubSpans() {
        val creator = MPCMLocalImageCreator()
        // The span keeps the given text "Lv20", not the level named in the URI, as its toString
        // shows.
        val level = creator.create(context, "Lv20", Uri.parse("local://image/user_level?name=user_level_3"))
        assertEquals("UserLevelSpan(Lv20)", level.toString())
        assertTrue(level is UserLevelSpan)

        val gift = creator.create(context, "玫瑰", Uri.parse("local://image/gift_background?name=gift_background_image"))
        assertTrue(gift is BackgroundDrawableSpan)

        // A fan club badge takes its name and level from the query and needs no text.
        val club = creator.create(context, null, Uri.parse("local://image/fan_club?name=美美&level=5"))
        assertTrue(club is FansClubSpan)
    }

    @Test
    fun fansClubBadgeDrawsOnAChatLine() {
        val club = MPCMLocalImageCreator().create(context, null, Uri.parse("local://image/fan_club?name=美美&level=5"))
        // the nine-patch is shorter than the 14dp span
        club.draw(Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), "#", 0, 1, 0f, 0, 80, 100, Paint())
    }

    @Test(expected = RuntimeException::class)
    fun unknownGiftImageNameIsRefused() {
        // The gift background name must be one the creator knows; others throw.
        MPCMLocalImageCreator().create(context, "玫瑰", Uri.parse("local://image/gift_background?name=rose"))
    }

    @Test
    fun wrapperPicksTheCreatorForTheSchemeAndFailsForNone() {
        // Creators are tried by scheme: the local URI goes to the local creator, and an ftp URI
        // matches none, so canHandle is false and create fails.
        val wrapper = MPCMImageCreatorWrapper(listOf(MPCMHttpImageCreator(), MPCMLocalImageCreator()))
        assertTrue(wrapper.create(context, "Lv1", Uri.parse("local://image/user_level?name=user_level_1")) is UserLevelSpan)
        assertTrue(!wrapper.canHandle(Uri.parse("ftp://host/a.png")))
        val failure = runCatching { wrapper.create(context, null, Uri.parse("ftp://host/a.png")) }
        assertTrue(failure.isFailure)
    }
}
