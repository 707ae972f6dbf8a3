/*
 * Medal tests wear a medal on the user-task slot, pass it through MedalCenter from the sender's
 * details to a receiver's message, and inspect the spans that OPPublicChatParser draws, with the
 * @After hook taking the medal off again. Config tests seed the fake backend's CONFIGS by page id
 * and read the result through Spdt after resetting the RxJava hooks. The dialog test types a
 * reason and clicks send, and the replay test checks the container and components factory handed
 * out for replay.
 */
package com.teldafen.mobile.heytap

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.entlive.ComponentsFactoryIpml_heytap
import com.teldafen.mobile.heytap.publicchat.privilege.OPMedalCenter
import com.teldafen.mobile.heytap.publicchat.privilege.OPPublicChatParser
import com.teldafen.mobile.heytap.report.OPReportReasonDialog
import com.teldafen.mobile.heytap.template.replay.OPReplayContainer
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalCoreImpl
import com.yy.mobile.medal.core.MedalInfo
import com.yy.mobile.ui.mobilelive.SpdtReplayContainer
import com.yy.mobile.ui.publicchat.NickClickableSpan
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice
import com.yy.mobile.ui.publicchat.uiv2.ChatTipsConfigRepository
import com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips
import com.yy.mobile.ui.widget.CenterAlignImageSpan
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.PublicChatMessage
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.MedalConfig
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import server.HeytapBackend

/** The heytap public chat (notice, parser, medals), the report dialog and the replay template, as the host reaches them. */
class HeytapChatTest : HeytapTestBase() {

    /**
     * Cast to MedalCoreImpl to reach wear, which puts a medal on a slot or, given null, clears it.
     */
    private val medals get() = ICoreManagerBase.getCore(IMedalCore::class.java) as MedalCoreImpl

    @After
    fun takeOffMedals() = medals.wear("userTask", null)

    /**
     * Builds one chat line end to end, from wearing the medal to parsing the message, and returns
     * its spannable; the parse must succeed.
     */
    private fun cuteNewLine(logo: String): Spanned {
        // isWearable true matters: the second test shows a non-wearable medal leaves its logo url
        // out of the details.
        medals.wear("userTask", MedalInfo().apply { name = "萌新"; this.logo = logo; isWearable = true })
        // the sender's side: the medal center puts the user's medals into the message details
        val details = HashMap<String, String>()
        MedalCenter.getInstance().penetrateBaseInfo(details)
        // the receiver's side: the details become the message's medals, the parser draws the line
        val message = PublicChatMessage().apply { uid = 5; nickname = "nick"; text = "hello"; nickNameColor = "#FF3649" }
        // The cast holds only when the installed MedalCenter instance is an OPMedalCenter.
        val center = MedalCenter.getInstance() as OPMedalCenter
        center.createMedalEntry(message, center.parserPenetrateInfo(details))
        assertTrue(OPPublicChatParser().parse(message))
        return message.spannable as Spanned
    }

    @Test
    fun aChatLineShowsTheSendersNewcomerMedalAndColouredNick() {
        val line = cuteNewLine("http://medal/cute.png")
        // The medal placeholder, the nick and the text, with two spaces between nick and text.
        assertEquals("[heytap_user_cuteNew]nick  hello", line.toString())
        val icon = line.getSpans(0, line.length, CenterAlignImageSpan::class.java).single()
        // The icon covers the whole 21-character placeholder, from 0 to 21.
        assertEquals(0 to 21, line.getSpanStart(icon) to line.getSpanEnd(icon))
        val nick = line.getSpans(0, line.length, NickClickableSpan::class.java).single()
        // The clickable nick takes the four characters right after the icon, 21 to 25.
        assertEquals(21 to 25, line.getSpanStart(nick) to line.getSpanEnd(nick))
        // The nick colour is parsed from the message's nickNameColor.
        assertEquals(Color.parseColor("#FF3649"), line.getSpans(21, 25, ForegroundColorSpan::class.java).single().foregroundColor)
        // the installed xml builder subscribes the chat to the newcomer medal
        val xml = MedalCenter.getInstance().subscribeChatMedal("5", mutableListOf(MedalConfig.MedalType.oppo_cute_new))
        assertEquals(listOf("<extra id=\"cuteNewMedal\">\n<img data = \"萌新\" url=\"http://medal/cute.png\"></img>\n</extra>\n"), xml)
    }

    @Test
    fun aCachedMedalImageIsDrawnAndANonWearableMedalIsLeftOut() {
        val cached = ColorDrawable(Color.BLUE)
        // A drawable is cached under the medal url first, and assertSame checks that the parser
        // uses that same object.
        ImageLoader.addBitmapToCache("http://medal/cached.png", cached, ImageConfig.smallImageConfig())
        val line = cuteNewLine("http://medal/cached.png")
        assertSame(cached, line.getSpans(0, line.length, CenterAlignImageSpan::class.java).single().drawable)

        // The same slot is worn again, now as not wearable.
        medals.wear("userTask", MedalInfo().apply { name = "萌新"; logo = "http://medal/cute.png"; isWearable = false })
        val details = HashMap<String, String>()
        MedalCenter.getInstance().penetrateBaseInfo(details)
        // A non-wearable medal puts no logo url into the sender's details.
        assertFalse(details.containsKey("op_cute_new_logo_url"))
    }

    @Test
    fun chatNoticesAreTheConfigsShownToAudiences() {
        // Drops any scheduler hooks, so the config request runs on RxJava's default schedulers,
        // which awaitDone waits on.
        RxJavaPlugins.reset()
        // the same page as HeytapPluginTest's: the live config cache outlives a test
        HeytapBackend.CONFIGS[10005] = JSONArray().put(JSONObject().put("id", 1).put("title", "公告").put("showTarget", 3))
        // Each config's title becomes one notice.
        awaitDone(Spdt.of(SpdtChatNotice::class.java).getChatNotice().test()).assertValue(listOf("公告"))
    }

    @Test
    fun chatInputHintsAreTheGuidePhrases() {
        RxJavaPlugins.reset()
        // The config's id and content become one HttpTipMessage, 4 and 主播好 here.
        HeytapBackend.CONFIGS[10003] = JSONArray().put(JSONObject().put("id", 4).put("content", "主播好"))
        val tips = Spdt.of(SpdtChatTips::class.java)
        awaitDone(tips.getChatTipsConfig().test()).assertValue(listOf(ChatTipsConfigRepository.HttpTipMessage(4, "主播好")))
        // Change interval 10 and the default hint are checked next to the config.
        assertEquals(10L to "说点什么吧~", tips.getTipsChangeInterval() to tips.getDefaultTips())
    }

    @Test
    fun theReportReasonDialogSendsTheTypedReason() {
        val reported = ArrayList<Pair<Int, String>>()
        // Reason type 7 goes in and comes back with the typed text through the callback.
        val dialog = OPReportReasonDialog(activity(), 0, 7, 0, 20001, anchor, null, null, null, null,
            { type, reason -> reported.add(type to reason) }, null, null)
        dialog.show()
        val send = dialog.findViewById<TextView>(R.id.btn_report)
        dialog.findViewById<EditText>(R.id.et_report_reason).setText("spam")
        // Once text is typed, the send button's text colour is white.
        assertEquals(Color.WHITE, send.currentTextColor)
        // One click reports the reason once and dismisses the dialog.
        send.performClick()
        assertEquals(listOf(7 to "spam"), reported)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theReplayScreenGetsTheHeytapTemplateContainerAndFactory() {
        val config = Spdt.of(SpdtReplayContainer::class.java)
        // Replay gets the plugin's own container and components factory.
        assertTrue(config.getReplayConfigContainer() is OPReplayContainer)
        assertTrue(config.getComponentsFactory() is ComponentsFactoryIpml_heytap)
    }
}
