/*
 * Robolectric tests for the room's gift, balance, turntable, AR-pack and car-entrance features. A
 * local HttpServer serves whatever bytes the `files` map holds under a request path.
 * MeipaiGiftBackend and MeipaiBackend hold the server-side state: gifts, balances, packages,
 * lotteries and the live. Every RxBus event of the subscribed types is collected in `events`, and
 * tests filter that list by type. Each test primes the backend and files, triggers the client
 * code, then calls waitIdle so background work and main-looper tasks settle before asserting;
 * tearDown resets every shared singleton the tests touch.
 */
package com.teldafen.mobile.meipai.gift

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.util.Base64
import com.teldafen.mobile.meipai.vehicle.BroadcastVehicleBean
import com.teldafen.mobile.meipai.vehicle.VehicleManager
import com.teldafen.mobile.meipai.vehicle.VehicleManagerBean
import com.sun.net.httpserver.HttpServer
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.gift.ui.GiftReceiveInLiveDailog
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.StickerFilterCoreImpl
import com.teldafen.mobile.meipai.turntable.MPTurntableComponent
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.TurntableEnterStateEvent
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yymobile.core.UriProvider
import com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.teldafen.mobile.meipai.pay.IMPPayCore
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCoreImpl
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.js.JsBinders
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MeipaiBackend
import server.MeipaiGiftBackend
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

class MeipaiGiftTest : MeipaiTestBase() {
    /**
     * The viewer's uid. It matches the "mp-open-1001" login in setUp and the 1001L keys used for
     * PAID and PACKAGES.
     */
    override val uid = 1001L
    /**
     * Created and started in setUp and stopped in tearDown. Its bound port is read back through
     * http.address.port to build every local URL.
     */
    private lateinit var http: HttpServer
    /**
     * Request path to response body. Keys must start with "/" because the handler looks up
     * requestURI.path as is.
     */
    private val files = mutableMapOf<String, ByteArray>()
    /**
     * JUnit builds a fresh instance per test, so this list only ever holds the current test's
     * events, in arrival order.
     */
    private val events = mutableListOf<Any>()
    /**
     * Holds every RxBus registration made in setUp so tearDown can drop them all at once.
     */
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { ex.responseBody.write(it) }
            // Closing the exchange ends the response so the client's read completes.
            ex.close()
        }
        // With no executor set, requests are handled on the server's own thread, off Robolectric's
        // main looper.
        http.start()
        MeipaiGiftBackend.start()
        // Registered before the login and live start below, so any of these event types they raise
        // is captured too.
        listOf(TurntableEnterStateEvent::class.java, GiftConfigLoadEnd::class.java, SendGiftResultEvent::class.java, BalancesEvent::class.java,
                EventShowGiftAnmi::class.java).forEach { type -> subscriptions.add(RxBus.getDefault().register(type).subscribe { events.add(it) }) }
        // Logs in as the uid 1001 viewer.
        LoginUtil.onUnionLogin(OauthToken("mp-open-1001", "token-1001", "", "", 3600, 3600, 0, "meipai", ""))
        // The anchor 2002 on channel 88/88 with activity "act-88". join(), room() and the anchor
        // test reuse these values.
        MeipaiBackend.startLive(2002, 9002, 88, 88, "act-88")
        // Cleared so recharge assertions see only pages opened by this test.
        PayComponentDelegation.instances.opened.clear()
    }

    @After
    fun tearDown() {
        // Lets pending background and looper work finish before shared state is reset under it.
        waitIdle()
        subscriptions.dispose()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).channelMessages.clear()
        // Gift list, parsed config and backend tables are reset in turn so the next test starts
        // empty.
        Middleware2MPGiftMgr.instances.reset()
        MPGiftConfigParser.INSTANCES.mGiftConfigParams = null
        MeipaiGiftBackend.configUrl = ""
        MeipaiGiftBackend.GIFTS.clear()
        MeipaiGiftBackend.PAID.clear()
        MeipaiGiftBackend.RECEIVED.clear()
        MeipaiGiftBackend.PACKAGES.clear()
        MeipaiGiftBackend.TURNTABLE.clear()
        MeipaiBackend.LIVES.clear()
        // Removes the downloaded config and unpacked effects so the next test downloads them anew.
        MPGiftConfigParser.INSTANCES.giftConfigFile.deleteRecursively()
        anchorLive.current = null
        // Logs out, undoing the login in setUp.
        LoginUtil.onUnionLogin(null)
        http.stop(0)
    }

    /**
     * No-op callback for JsBinders.invoke, whose results these tests do not read.
     */
    private val js = IApiModule.IJSCallback { }
    /**
     * Re-read on every access, so it always reflects the currently registered core.
     */
    private val anchorLive get() = ICoreManagerBase.getCore(IAnchorLiveCore::class.java) as AnchorLiveCoreImpl

    /**
     * Joins the same 88/88 channel the backend live was started on, with the anchor 2002 on the
     * top mic.
     */
    private fun join() = ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "meipai").apply { topMicUid = 2002 })

    /** The audience room of the anchor's live. */
    private fun room() = openRoom(channel = ChannelInfo(88, 88, "meipai").apply { topMicUid = 2002 })

    /** level 0 plays on the top layer, 1 on the bottom one */
    private fun info(id: Int, name: String, price: Int, icon: Int, level: Int) = """{"gift_id":$id,"name":"$name","price":$price,"business":3,"icon_mob":$icon,"pay_type":1,"attribute":{"attr3":${icon + 100},"attr4":$level,"attr5":"7"}}"""

    /**
     * NO_WRAP keeps the Base64 on one line so it can sit inside an XML attribute.
     */
    private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /** an effect pack: its rule (a static image that grows in, stays 3 s and fades out) and the image */
    private fun zip(image: String): ByteArray {
        // Collects the zip archive in memory.
        val out = java.io.ByteArrayOutputStream()
        val png = java.io.ByteArrayOutputStream().also {
            // A 100x100 solid red PNG, the same size the rule declares. PNG ignores the quality
            // argument.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Timeline: grow from 0.5 to 1.0 over 500 ms, hold for 3000 ms, fade over 300 ms, for 3800
        // ms in all. The animation tests step the clock against these numbers.
        val rule = """{"type":0,"image":"$image","width":100,"height":100,"display_time":3000,
            "start_animation":[{"duration":500,"scale_from":0.5,"scale_to":1.0}],"end_animation":{"duration":300,"alpha_from":1,"alpha_to":0}}"""
        // use() closes the stream, which writes the zip's central directory; without it the bytes
        // would not be a readable archive.
        java.util.zip.ZipOutputStream(out).use {
            // The rule goes under GiftRule.RULE_FILE, and the image under the same name the rule's
            // "image" field gives.
            it.putNextEntry(java.util.zip.ZipEntry(GiftRule.RULE_FILE)); it.write(rule.toByteArray())
            it.putNextEntry(java.util.zip.ZipEntry(image)); it.write(png.toByteArray())
        }
        // Read only after use() has closed the zip, so the archive is complete.
        return out.toByteArray()
    }

    /**
     * Serves the config XML and the two effect packs, points the backend's configUrl at the XML,
     * and lists gifts 5 and 6 on the backend. No icon PNGs are put in files, so icon URLs answer
     * 404. Only the pic URL text is asserted.
     */
    private fun publishConfig(name: String, xml: String) {
        files["/$name"] = xml.toByteArray()
        files["/res/rose.zip"] = zip("rose.png")
        files["/res/car.zip"] = zip("car.png")
        // Built from the live port, so it is valid only after setUp has started http.
        MeipaiGiftBackend.configUrl = "http://127.0.0.1:${http.address.port}/$name"
        // Gift 5 has icon 101, so attr3 is 201 (rose.zip). Gift 6 has icon 102, so attr3 is 202
        // (car.zip). These ids line up with the resData items in validXml.
        MeipaiGiftBackend.GIFTS.addAll(listOf(info(5, "玫瑰", 10, 101, 0), info(6, "跑车", 3000, 102, 1)))
    }

    /**
     * resData maps resource ids to local URLs. giftData carries each gift's info JSON in Base64,
     * the same JSON the backend lists.
     */
    private fun validXml() = """<?xml version="1.0" encoding="utf-8"?>
<configData>
  <resData>
    <item id="101" path="http://127.0.0.1:${http.address.port}/res/rose_icon.png"/>
    <item id="102" path="http://127.0.0.1:${http.address.port}/res/car_icon.png"/>
    <item id="201" path="http://127.0.0.1:${http.address.port}/res/rose.zip"/>
    <item id="202" path="http://127.0.0.1:${http.address.port}/res/car.zip"/>
  </resData>
  <giftData>
    <item info="${base64(info(5, "玫瑰", 10, 101, 0))}"/>
    <item info="${base64(info(6, "跑车", 3000, 102, 1))}"/>
  </giftData>
</configData>
"""

    /**
     * Ten rounds of a 30 ms sleep, about 300 ms in all, give HTTP and worker threads time to post
     * their results. Each idle() then runs the main-looper tasks due at the current clock without
     * advancing it.
     */
    private fun waitIdle() {
        repeat(10) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Joins the channel first, then publishes the config and has the gift core query it, which
     * leads to MeipaiGiftBackend.configUrl. The default is the well-formed XML.
     */
    private fun loadConfig(xml: String = validXml()) {
        join()
        publishConfig("gift_config_1.xml", xml)
        // The !! fails the test outright if no IMPGiftCore is registered.
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.onQueryGiftConfig()
        waitIdle()
    }

    @Test
    fun giftConfigIsDownloadedParsedAndListed() {
        loadConfig()

        // single() also checks that exactly one load-end event was posted.
        assertEquals(GiftConfigLoadEnd(true), events.filterIsInstance<GiftConfigLoadEnd>().single())
        val config = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig
        assertEquals(setOf(5, 6), config.keys)
        assertEquals("跑车", config[6]!!.name)
        val gifts = Middleware2MPGiftMgr.instances.mPGiftList
        assertEquals(listOf("玫瑰", "跑车"), gifts.map { it.name })
        assertEquals("http://127.0.0.1:${http.address.port}/res/rose_icon.png", gifts[0].pic)
        // The cached copy lives at a path derived from the config URL.
        assertTrue(File(MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(MeipaiGiftBackend.configUrl)).isFile)
        // each gift's effect pack is downloaded and unpacked beside the config
        assertTrue(File(Middleware2MPGiftMgr.instances.getPreEffectPath(6), "car.png").isFile)
    }

    @Test
    fun brokenGiftConfigIsSetAsideAndNotParsed() {
        join()
        // The XML is cut short: the item and configData elements are never closed.
        publishConfig("gift_config_2.xml", "<configData><resData><item id=\"101\" path=\"x\"></resData>")
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.onQueryGiftConfig()
        waitIdle()

        val path = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(MeipaiGiftBackend.configUrl)
        // The unparsable file is not left at the cache path.
        assertFalse(File(path).exists())
        // A copy is kept under its own name in the log directory instead.
        assertTrue(File(BasicConfig.getInstance().logDirPath, "gift_config_2.xml").isFile)
        // Parsing yields an empty map rather than a null params object.
        assertTrue(MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig.isEmpty())
        // the put-away list still lists the gifts
        assertEquals(listOf("玫瑰", "跑车"), Middleware2MPGiftMgr.instances.mPGiftList.map { it.name })
    }

    @Test
    fun balanceQueryAnswersUnpaid() {
        join()
        DartsApi.getDartsNullable(IMPPayCore::class.java)!!.queryBalances()
        waitIdle()

        // An unpaid account answers 0 and 0.
        assertEquals(BalancesEvent(0, 0), events.filterIsInstance<BalancesEvent>().single())
    }

    @Test
    fun paidGiftIsRefusedForLackOfBalance() {
        loadConfig()
        // Gift 6 costs 3000, sent to the anchor 2002. The third argument is the count; the anchor
        // test sends 2 and sees "x2".
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 1, 1, emptyMap())
        waitIdle()

        // A paid gift's result comes back in paidGiftProtocolRsp.
        val rsp = events.filterIsInstance<SendGiftResultEvent>().single().paidGiftProtocolRsp!!
        assertEquals(MPGiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH.toInt(), rsp.result.toInt())
        // the refusal asks the balance again
        assertEquals(BalancesEvent(0, 0), events.filterIsInstance<BalancesEvent>().single())
    }

    @Test
    fun paidGiftGoesThroughWhenTheAccountIsPaidIn() {
        // Funds the sender before the send.
        MeipaiGiftBackend.PAID[1001L] = 5000
        loadConfig()
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 1, 1, emptyMap())
        waitIdle()

        // Result 0 means accepted.
        assertEquals(0, events.filterIsInstance<SendGiftResultEvent>().single().paidGiftProtocolRsp!!.result.toInt())
        assertEquals(BalancesEvent(0, 20), events.filterIsInstance<BalancesEvent>().single())
    }

    @Test
    fun receivedPaidGiftBroadcastPlaysItsAnimationAndChatLine() {
        loadConfig()
        val line = "[MP]{\"users\":[],\"text\":\"观众A 送出 跑车\",\"icons\":[]}"
        EntServer.broadcast(MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
            broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                // The sender is 3003, not the logged-in 1001, so isMyGift must be false.
                type = Uint32(6); num = Uint32(1); fromId = Uint32(3003); toId = Uint32(2002)
                fromName = "观众A"; toName = "主播"
                detailInfo[MPGiftCoreImpl.ChannelMessageExtendKey] = line
            })
        })
        waitIdle()

        val msg = events.filterIsInstance<EventShowGiftAnmi>().single().giftMessage
        assertEquals("跑车", msg.giftName)
        assertEquals("观众A", msg.userName)
        assertFalse(msg.isMyGift)
        // Comes from gift 6's attr5 "7" in info().
        assertEquals(7L, msg.popularity_of_gift)
        assertEquals(line, (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).channelMessages.single().text)
    }

    @Test
    fun aComboGiftAheadInAPaidBroadcastLeavesTheNextGiftsAnimation() {
        // Gift 7 is the same JSON with business 6 in place of 3. Broadcast first in the merge, it
        // must not swallow gift 6's animation, so only gift 6 yields an EventShowGiftAnmi.
        MeipaiGiftBackend.GIFTS.add(info(7, "连击", 1, 101, 0).replace("\"business\":3", "\"business\":6"))
        loadConfig()
        EntServer.broadcast(MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
            listOf(7, 6).forEach { gift -> broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                type = Uint32(gift); num = Uint32(1); fromId = Uint32(3003); toId = Uint32(2002); fromName = "观众A"; toName = "主播"
            }) }
        })
        waitIdle()
        assertEquals(listOf("跑车"), events.filterIsInstance<EventShowGiftAnmi>().map { it.giftMessage.giftName })
    }

    /**
     * A combo broadcast of one gift 6 from 3003 to the anchor. Only nowCombo changes between
     * calls.
     */
    private fun combo(now: Int) = MPGiftProtocol.ComboFloatEffectsMobBC().apply {
        type = Uint32(6); num = Uint32(1); fromid = Uint32(3003); toid = Uint32(2002)
        fromNick = "观众A"; toNick = "主播"; nowCombo = Uint32(now)
    }

    @Test
    fun receivedGiftsPlayOnTheAnimationLayersWithCombos() {
        // Unlike loadConfig, this neither joins nor calls onQueryGiftConfig. The gift name
        // asserted below has to come through the opened room.
        publishConfig("gift_config_3.xml", validXml())
        val room = room()
        waitIdle()
        // Gift 6 has level 1, so it plays on the bottom layer of GiftAnimationModule.
        val bottom = room.component(GiftAnimationModule::class.java).view!!.findViewById<GiftAnimationLayout>(R.id.gift_View_group)
        val looper = shadowOf(Looper.getMainLooper())

        EntServer.broadcast(combo(5))
        waitIdle()
        // 1000 ms is past the 500 ms grow-in, so the image is at full scale.
        looper.idleFor(Duration.ofMillis(1000))
        // single() also checks that only one gift image is on the layer.
        val image = (0 until bottom.childCount).map { bottom.getChildAt(it) }.filterIsInstance<GiftImageView>().single()
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(1f, image.scaleX, 0.01f)
        assertEquals("观众A", bottom.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // The name text ends in gift 6's attr5 value 7.
        assertEquals("送出 跑车+7人气", bottom.findViewById<TextView>(R.id.tv_gift_name).text.toString())
        // Matched by exact class, so TextView subclasses such as the name labels are left out.
        val comboView = (0 until bottom.childCount).map { bottom.getChildAt(it) }.filter { it.javaClass == TextView::class.java }.single() as TextView
        assertEquals("x5", comboView.text.toString())

        EntServer.broadcast(combo(6))
        waitIdle()
        // A later combo count must update the same counter view.
        looper.idleFor(Duration.ofMillis(200))
        assertEquals("x6", comboView.text.toString())
        // The combo did not add a second showing target.
        assertEquals(1, GiftProcessorManager.instances.mLiveGiftAnimateProcessor!!.showingTargets.size)

        // The clock is now 1000 + 200 + 3500 = 4700 ms past the first combo, beyond the rule's 500
        // + 3000 + 300 = 3800 ms, so the layer has been emptied.
        looper.idleFor(Duration.ofMillis(3500))
        assertEquals(0, bottom.childCount)
    }

    @Test
    fun anchorSeesTheGiftsReceivedInTheLive() {
        // Enough for two gift 6 sends at 3000 each.
        MeipaiGiftBackend.PAID[1001L] = 10000
        loadConfig()
        // Sends two of gift 6 while still logged in as 1001, so the backend records it as received
        // by 2002.
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 2, 1, emptyMap())
        waitIdle()

        // the live the anchor started, as the host's start-live screen keeps it
        anchorLive.current = IAnchorLiveCore.AnchorInfo().apply { actid = "act-88"; uid = 2002 }
        // Switches the logged-in uid to the anchor before the anchor room opens.
        LoginUtil.onLogin(2002)
        val room = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true, ChannelInfo(88, 88, "meipai").apply { topMicUid = 2002 })
        room.component(MeiPaiAnchorInteractiveComponent::class.java).view!!.findViewById<View>(R.id.meipai_gift_button).performClick()
        waitIdle()
        val view = room.supportFragmentManager.findFragmentByTag(GiftReceiveInLiveDailog.TAG)!!.view!!
        // Two gifts received, worth 2 x 3000 = 6000.
        assertEquals("2", view.findViewById<TextView>(R.id.tv_recevie_num).text.toString())
        assertEquals("6000", view.findViewById<TextView>(R.id.tv_meidou_count).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.meipai_pk_invate_oriented_recyclerView)
        // Rows do not exist until the list is measured and laid out; this fixes it at 1080x900 so
        // row 0 is there.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 900)
        val row = list.getChildAt(0)
        assertEquals("跑车x2", row.findViewById<TextView>(R.id.tv_caption).text.toString())
        // The row shows the same 2 x 3000 total.
        assertEquals("+6000", row.findViewById<TextView>(R.id.tv_meidou).text.toString())
    }

    @Test
    fun turntablePopupOpensInARoomWithTheLotteryAndFollowsTheDialJs() {
        val icon = "https://img.liveapp.example/turntable.png"
        // A lottery icon registered for the anchor 2002.
        MeipaiGiftBackend.TURNTABLE[2002L] = icon
        val core = DartsApi.getDartsNullable(IMPTurntableCore::class.java)!!
        val toolbar = room().component(MeiPaiInteractiveComponent::class.java)
        // Opening the room made the core pick up the icon.
        assertEquals(icon, core.turntableEnterIconUrl)
        // last(), since the state event may be posted more than once.
        assertEquals(TurntableEnterStateEvent(true, icon), events.filterIsInstance<TurntableEnterStateEvent>().last())

        toolbar.view!!.findViewById<View>(R.id.meipai_turntable_btn).performClick()
        waitIdle()
        // The popup is found by tag in the toolbar's fragment manager, and its web page in the
        // popup's child manager.
        val popup = toolbar.fragmentManager!!.findFragmentByTag("MPTurntableComponent") as MPTurntableComponent
        val page = popup.childFragmentManager.findFragmentByTag(MPTurntableComponent.TAG) as IWebViewFragmentInterface
        assertEquals(UriProvider.MP_TURNTABLE_COMPONENT, page.url)

        // the page says the dial runs: a tap outside keeps the popup
        JsBinders.invoke("ui", "isDialRunning", "{\"flag\":true}", js, null)
        // Lets the JS call's effect reach the popup before the tap.
        waitIdle()
        // A tap outside the dial while it runs must leave the popup added and show a toast.
        popup.view!!.findViewById<View>(R.id.outsize_container).performClick()
        waitIdle()
        assertTrue(popup.isAdded)
        assertEquals("正在抽奖中", ShadowToast.getTextOfLatestToast())

        // Closing the dial from JS removes the popup even though the dial was flagged running.
        JsBinders.invoke("ui", "closeDial", "", js, null)
        waitIdle()
        assertFalse(popup.isAdded)
    }

    @Test
    fun roomWithoutLotteryHasNoTurntableEntrance() {
        // No TURNTABLE entry exists for the anchor in this test.
        val core = DartsApi.getDartsNullable(IMPTurntableCore::class.java)!!
        join()
        waitIdle()
        assertEquals("", core.turntableEnterIconUrl)
        // The entrance is reported off with an empty icon.
        assertEquals(TurntableEnterStateEvent(false, ""), events.filterIsInstance<TurntableEnterStateEvent>().last())
    }

    /**
     * Each entry's content is "effect " plus its name, so an unpacked file's text shows which
     * entry it came from.
     */
    private fun arZip(vararg entries: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip -> entries.forEach { zip.putNextEntry(java.util.zip.ZipEntry(it)); zip.write("effect $it".toByteArray()) } }
        return out.toByteArray()
    }

    /**
     * Polls up to 100 waitIdle rounds, about 30 s. On timeout it returns quietly, and the
     * following assertion reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            waitIdle()
        }
    }

    @Test
    fun arGiftPacksAreFetchedUnpackedAndCheckedBeforeTheyPlay() {
        // Paths handed to the sticker filter core, one per played effect. Cleared so counting
        // starts from zero.
        val effects = (ICoreManagerBase.getCore(IStickerFilterCore::class.java) as StickerFilterCoreImpl).effects
        effects.clear()
        // A pack with an .ofeffect file and an image.
        files["/ar/heart.zip"] = arZip("heart.ofeffect", "heart.png")
        val manager = ARGiftManager.Holder.manager
        manager.startGift("901", "http://127.0.0.1:${http.address.port}/ar/heart.zip")
        waitFor { effects.isNotEmpty() }
        // The single path played is the unpacked .ofeffect file.
        val effect = File(effects.single())
        assertEquals("heart.ofeffect", effect.name)
        assertEquals("effect heart.ofeffect", effect.readText())

        // files changed after their md5 was kept fail the check: the pack is fetched and unpacked again before it plays
        effect.writeText("broken")
        // The same id and URL again. The edited file fails the check, so the pack is fetched and
        // unpacked again before a second path is played.
        manager.startGift("901", "http://127.0.0.1:${http.address.port}/ar/heart.zip")
        waitFor { effects.size == 2 }
        // The same path as before, now holding the original bytes again.
        assertEquals(effect.path, effects[1])
        assertEquals("effect heart.ofeffect", effect.readText())
    }

    /**
     * Recursively gathers every view with the id, a group's children before the group itself. The
     * cast is unchecked, so a wrong T shows up only where a result is used.
     */
    private fun <T : View> View.all(id: Int): List<T> = if (this is android.view.ViewGroup)
        (0 until childCount).flatMap { getChildAt(it).all<T>(id) } + listOfNotNull(takeIf { it.id == id } as T?)
    else listOfNotNull(takeIf { it.id == id } as T?)

    /** The panel as the audience toolbar's gift button opens it. */
    private fun openPanel(): GiftComponent {
        // Opens the audience room and taps the toolbar's gift button.
        val toolbar = room().component(MeiPaiInteractiveComponent::class.java)
        toolbar.view!!.findViewById<View>(R.id.meipai_gift_button).performClick()
        waitIdle()
        // The panel is added to the toolbar's fragment manager under the "GiftComponent" tag.
        return toolbar.fragmentManager!!.findFragmentByTag("GiftComponent") as GiftComponent
    }

    @Test
    fun giftPanelListsTheGiftsShowsTheBalanceAndSendsThePaidGiftAnsweredUnpaid() {
        loadConfig()
        val panel = openPanel()
        val root = panel.view!!

        // Blank-named cells are dropped, leaving only cells bound to gifts.
        val names = root.all<TextView>(R.id.tv_gift_item_name).filter { it.text.isNotEmpty() }
        assertEquals(setOf("玫瑰", "跑车"), names.map { it.text.toString() }.toSet())
        // With no PAID entry the balance reads "0".
        assertEquals("0", root.findViewById<TextView>(R.id.tv_gift_selector_residuals_num).text.toString())
        (names.first { it.text == "跑车" }.parent.parent as View).performClick()
        // Sends the selected gift 6.
        root.findViewById<View>(R.id.gift_selector_use).performClick()
        waitIdle()

        val rsp = events.filterIsInstance<SendGiftResultEvent>().single().paidGiftProtocolRsp!!
        assertEquals(MPGiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH.toInt(), rsp.result.toInt())
        // The refused gift is not recorded as received.
        assertTrue(MeipaiGiftBackend.RECEIVED.isEmpty())
        // The refusal opens the recharge page.
        assertEquals(listOf("recharge"), PayComponentDelegation.instances.opened)
    }

    @Test
    fun jsOpenGiftOpensTheToolbarsPanel() {
        loadConfig()
        val toolbar = room().component(MeiPaiInteractiveComponent::class.java)
        // The JS call alone, with no tap, must open the panel.
        JsBinders.invoke("ui", "openGift", "{\"giftID\":6}", js, null)
        waitIdle()
        assertTrue((toolbar.fragmentManager!!.findFragmentByTag("GiftComponent") as GiftComponent).isAdded)
    }

    @Test
    fun giftPanelShortensLargeBalances() {
        loadConfig()
        val balance = openPanel().view!!.findViewById<TextView>(R.id.tv_gift_selector_residuals_num)
        // 100000 stays in full while 123456 is shortened, so the cut-off lies between them.
        // 25000000 is shortened too.
        listOf(25_000_000L to "2千万", 123_456L to "12万", 100_000L to "100000").forEach { (value, shown) ->
            RxBus.getDefault().post(BalancesEvent(0, value))
            waitIdle()
            assertEquals(shown, balance.text.toString())
        }
    }

    @Test
    fun giftPanelPackageTabAsksALoggedOutViewerToLogIn() {
        loadConfig()
        val root = openPanel().view!!
        // Logs in as uid 0 after the panel is open.
        LoginUtil.onLogin(0)
        root.findViewById<View>(R.id.live_gift_dialog_btn_package).performClick()

        // The tap is refused: the gift tab stays selected and a toast asks the viewer to log in.
        assertTrue(root.findViewById<View>(R.id.live_gift_dialog_btn_gift).isSelected)
        assertFalse(root.findViewById<View>(R.id.live_gift_dialog_btn_package).isSelected)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftPanelPackageTabListsTheViewersPackagesAndSendsOne() {
        // Two of gift 5 for the viewer. The map is concurrent and mutable because the backend
        // decrements it when a package gift is sent.
        MeipaiGiftBackend.PACKAGES[1001L] = java.util.concurrent.ConcurrentHashMap(mapOf(5 to 2))
        loadConfig()
        val root = openPanel().view!!
        root.findViewById<View>(R.id.live_gift_dialog_btn_package).performClick()
        waitIdle()

        // Searched inside the package pager so the gift tab's cells are not counted.
        val names = root.findViewById<View>(R.id.package_selector_viewpager).all<TextView>(R.id.tv_gift_item_name).filter { it.text.isNotEmpty() }
        assertEquals(listOf("玫瑰"), names.map { it.text.toString() })
        (names.single().parent.parent as View).performClick()
        root.findViewById<View>(R.id.gift_selector_use).performClick()
        waitIdle()

        // Sending one of the two leaves one.
        assertEquals(1, MeipaiGiftBackend.PACKAGES[1001L]!![5])
        // Index 2 of the received record holds the sender's uid.
        assertEquals(1001L, MeipaiGiftBackend.RECEIVED.single()[2])
    }

    @Test
    fun packageTabPricesAGiftWithoutAttributesAndDropsAUsedUpGift() {
        // One of gift 5 and two of gift 7. Gift 7's JSON has no attribute block.
        MeipaiGiftBackend.PACKAGES[1001L] = java.util.concurrent.ConcurrentHashMap(mapOf(5 to 1, 7 to 2))
        val star = """{"gift_id":7,"name":"星星","price":50,"business":3,"icon_mob":101,"pay_type":1}"""
        // Gift 7 is appended to giftData so the config knows it.
        loadConfig(validXml().replace("</giftData>", "<item info=\"${base64(star)}\"/></giftData>"))
        val root = openPanel().view!!
        root.findViewById<View>(R.id.live_gift_dialog_btn_package).performClick()
        waitIdle()
        // Re-queried each time, since the list rebinds after a send.
        fun cells() = root.findViewById<View>(R.id.package_selector_viewpager).all<TextView>(R.id.tv_gift_item_name).filter { it.text.isNotEmpty() }
        val starCell = cells().first { it.text == "星星" }.parent.parent as View
        // Gift 7's price 50 is shown as 5 followed by its unit text.
        assertEquals("5金币", starCell.findViewById<TextView>(R.id.tv_gift_item_price).text.toString())

        (cells().first { it.text == "玫瑰" }.parent.parent as View).performClick()
        root.findViewById<View>(R.id.gift_selector_use).performClick()
        waitIdle()
        // Gift 5 is used up by the send and dropped, leaving only gift 7.
        assertEquals(listOf("星星"), cells().map { it.text.toString() })
    }

    @Test
    fun receivedTopGiftPlaysOnTheTopModuleOfTheAudienceTemplate() {
        loadConfig()
        val top = room().component(GiftAnimationTopModule::class.java)
        assertTrue(top.isAudience)
        // The top module sits in the level 0 container of the audience template.
        assertEquals(R.id.meipai_gift_animation_component_level_0, (top.view!!.parent as View).id)
        val layer = top.view!!.findViewById<GiftAnimationLayout>(R.id.large_gift_animation_layout)

        EntServer.broadcast(MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
            broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                // Gift 5 has level 0, so it plays on the top module.
                type = Uint32(5); num = Uint32(1); fromId = Uint32(3003); toId = Uint32(2002); fromName = "观众A"; toName = "主播"
            })
        })
        waitIdle()
        // 600 ms is past the 500 ms grow-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue((0 until layer.childCount).any { layer.getChildAt(it) is GiftImageView })
    }

    /**
     * Each entrance uses car 61, whose pack URL is served from /cars/car61.zip.
     */
    private fun carEntrance(uid: Long) = VehicleManagerBean(2002, uid, "小美$uid", 0, BroadcastVehicleBean().apply {
        nickName = "小美$uid"; userLevel = 18; enterType = 1; userCarId = 61; userCarName = "跑车"; userCarAction = "开着"
        userCarUrl = "http://127.0.0.1:${http.address.port}/cars/car61.zip"
    })

    @Test
    fun carEntrancesPlayOneAfterAnotherOnTheTopModuleAndStopOnLeaving() {
        // The car pack reuses the gift effect pack with a 3800 ms timeline.
        files["/cars/car61.zip"] = zip("car.png")
        val top = room().component(GiftAnimationTopModule::class.java).view!!
        val cars = top.findViewById<GiftAnimationLayout>(R.id.mount_car_large_gift_animation_layout)
        val looper = shadowOf(Looper.getMainLooper())

        // Two entrances queued back to back.
        VehicleManager.getInstance().startVehicle(carEntrance(41))
        VehicleManager.getInstance().startVehicle(carEntrance(42))
        // Waits until the banner view is present in the module.
        waitFor { top.findViewById<TextView>(R.id.tv_vip_user_arrived) != null }
        looper.idleFor(Duration.ofMillis(600))
        val banner = top.findViewById<TextView>(R.id.tv_vip_user_arrived)
        // The banner is built from the nickname, the car action, the car name and a fixed suffix.
        assertEquals("小美41 开着 跑车 进入直播间", banner.text.toString())
        assertTrue((0 until cars.childCount).any { cars.getChildAt(it) is GiftImageView })

        // the second entrance waits for the first car to leave
        looper.idleFor(Duration.ofMillis(4000))
        // 600 + 4000 = 4600 ms, past the first car's 3800 ms timeline, so the second entrance now
        // shows.
        assertEquals("小美42 开着 跑车 进入直播间", banner.text.toString())

        // Leaving the channel hides the banner and clears the car layer.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        waitIdle()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, cars.childCount)
        // Clears the manager singleton so queued entrances do not leak into other tests.
        VehicleManager.getInstance().clear()
    }
}
