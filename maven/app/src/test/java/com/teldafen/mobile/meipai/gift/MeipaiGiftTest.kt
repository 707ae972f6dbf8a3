package com.teldafen.mobile.meipai.gift

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.util.Base64
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.GiftAnimationModuleWrapper
import com.duowan.mobile.entlive.GiftAnimationTopModuleWrapper
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig
import com.teldafen.mobile.meipai.vehicle.BroadcastVehicleBean
import com.teldafen.mobile.meipai.vehicle.VehicleManager
import com.teldafen.mobile.meipai.vehicle.VehicleManagerBean
import com.sun.net.httpserver.HttpServer
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.IMeiPaiAnchorGiftCore
import com.teldafen.mobile.meipai.gift.core.MeiPaiAnchorGiftCoreImpl
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.gift.ui.GiftReceiveInLiveDailog
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.StickerFilterCoreImpl
import com.teldafen.mobile.meipai.js.TurntableJsBridge
import com.teldafen.mobile.meipai.turntable.MPTurntableComponent
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl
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
import com.teldafen.mobile.meipai.pay.MPPayCoreImpl
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MeipaiBackend
import server.MeipaiGiftBackend
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeipaiGiftTest {

    private lateinit var http: HttpServer
    private val files = mutableMapOf<String, ByteArray>()
    private val events = mutableListOf<Any>()
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    private val cores = mutableListOf<Any>()
    private val giftCore by lazy { MPGiftCoreImpl().also { cores.add(it) } }
    private val payCore by lazy { MPPayCoreImpl().also { cores.add(it) } }
    private val anchorGiftCore = MeiPaiAnchorGiftCoreImpl()
    private val turntableCore by lazy { MPTurntableCoreImpl().also { cores.add(it) } }
    private val guardCore by lazy { com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl().also { cores.add(it) } }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        http.start()
        MeipaiBackend.start()
        MeipaiGiftBackend.start()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(
                    IMPGiftCore::class.java to Darts<IMPGiftCore, MPGiftCoreImpl>(true) { giftCore },
                    IMPPayCore::class.java to Darts<IMPPayCore, MPPayCoreImpl>(true) { payCore },
                    IMeiPaiAnchorGiftCore::class.java to Darts<IMeiPaiAnchorGiftCore, MeiPaiAnchorGiftCoreImpl>(true) { anchorGiftCore },
                    IMPTurntableCore::class.java to Darts<IMPTurntableCore, MPTurntableCoreImpl>(true) { turntableCore },
                    com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore::class.java to
                            Darts<com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore, com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl>(true) { guardCore })
            override fun getDartsFactoryName() = "meipai"
        })
        listOf(TurntableEnterStateEvent::class.java, GiftConfigLoadEnd::class.java, SendGiftResultEvent::class.java, BalancesEvent::class.java,
                EventShowGiftAnmi::class.java).forEach { type -> subscriptions.add(RxBus.getDefault().register(type).subscribe { events.add(it) }) }
        LoginUtil.onLogin(1001)
        LoginUtil.onUnionLogin(OauthToken("mp-open-1001", "token-1001", "", "", 3600, 3600, 0, "meipai", ""))
        MeipaiBackend.startLive(2002, 9002, 88, 88, "act-88")
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "meipai").apply { topMicUid = 2002 })
    }

    @After
    fun tearDown() {
        idle()
        subscriptions.dispose()
        cores.forEach { (it as com.yymobile.core.AbstractBaseCore).onEventUnBind() }
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).channelMessages.clear()
        Middleware2MPGiftMgr.instances.reset()
        MPGiftConfigParser.INSTANCES.mGiftConfigParams = null
        MeipaiGiftBackend.GIFTS.clear()
        MeipaiGiftBackend.PAID.clear()
        MeipaiGiftBackend.RECEIVED.clear()
        MeipaiGiftBackend.PACKAGES.clear()
        MeipaiGiftBackend.TURNTABLE.clear()
        MeipaiBackend.LIVES.clear()
        MPGiftConfigParser.INSTANCES.giftConfigFile.deleteRecursively()
        http.stop(0)
        RxJavaPlugins.reset()
    }

    /** level 0 plays on the top layer, 1 on the bottom one */
    private fun info(id: Int, name: String, price: Int, icon: Int, level: Int) = """{"gift_id":$id,"name":"$name","price":$price,"business":3,"icon_mob":$icon,"pay_type":1,"attribute":{"attr3":${icon + 100},"attr4":$level,"attr5":"7"}}"""

    private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /** an effect pack: its rule (a static image that grows in, stays 3 s and fades out) and the image */
    private fun zip(image: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val rule = """{"type":0,"image":"$image","width":100,"height":100,"display_time":3000,
            "start_animation":[{"duration":500,"scale_from":0.5,"scale_to":1.0}],"end_animation":{"duration":300,"alpha_from":1,"alpha_to":0}}"""
        java.util.zip.ZipOutputStream(out).use {
            it.putNextEntry(java.util.zip.ZipEntry(GiftRule.RULE_FILE)); it.write(rule.toByteArray())
            it.putNextEntry(java.util.zip.ZipEntry(image)); it.write(png.toByteArray())
        }
        return out.toByteArray()
    }

    private fun publishConfig(name: String, xml: String) {
        files["/$name"] = xml.toByteArray()
        files["/res/rose.zip"] = zip("rose.png")
        files["/res/car.zip"] = zip("car.png")
        MeipaiGiftBackend.configUrl = "http://127.0.0.1:${http.address.port}/$name"
        MeipaiGiftBackend.GIFTS.addAll(listOf(info(5, "玫瑰", 10, 101, 0), info(6, "跑车", 3000, 102, 1)))
    }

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

    private fun idle() {
        repeat(10) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun loadConfig() {
        publishConfig("gift_config_1.xml", validXml())
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.onQueryGiftConfig()
        idle()
    }

    @Test
    fun giftConfigIsDownloadedParsedAndListed() {
        loadConfig()

        assertEquals(GiftConfigLoadEnd(true), events.filterIsInstance<GiftConfigLoadEnd>().single())
        val config = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig
        assertEquals(setOf(5, 6), config.keys)
        assertEquals("跑车", config[6]!!.name)
        val gifts = Middleware2MPGiftMgr.instances.mPGiftList
        assertEquals(listOf("玫瑰", "跑车"), gifts.map { it.name })
        assertEquals("http://127.0.0.1:${http.address.port}/res/rose_icon.png", gifts[0].pic)
        assertTrue(File(MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(MeipaiGiftBackend.configUrl)).isFile)
        // each gift's effect pack is downloaded and unpacked beside the config
        assertTrue(File(Middleware2MPGiftMgr.instances.getPreEffectPath(6), "car.png").isFile)
    }

    @Test
    fun brokenGiftConfigIsSetAsideAndNotParsed() {
        publishConfig("gift_config_2.xml", "<configData><resData><item id=\"101\" path=\"x\"></resData>")
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.onQueryGiftConfig()
        idle()

        val path = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(MeipaiGiftBackend.configUrl)
        assertFalse(File(path).exists())
        assertTrue(File(BasicConfig.getInstance().logDirPath, "gift_config_2.xml").isFile)
        assertTrue(MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig.isEmpty())
        // the put-away list still lists the gifts
        assertEquals(listOf("玫瑰", "跑车"), Middleware2MPGiftMgr.instances.mPGiftList.map { it.name })
    }

    @Test
    fun balanceQueryAnswersUnpaid() {
        DartsApi.getDartsNullable(IMPPayCore::class.java)!!.queryBalances()
        idle()

        assertEquals(BalancesEvent(0, 0), events.filterIsInstance<BalancesEvent>().single())
    }

    @Test
    fun paidGiftIsRefusedForLackOfBalance() {
        loadConfig()
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 1, 1, emptyMap())
        idle()

        val rsp = events.filterIsInstance<SendGiftResultEvent>().single().paidGiftProtocolRsp!!
        assertEquals(MPGiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH.toInt(), rsp.result.toInt())
        // the refusal asks the balance again
        assertEquals(BalancesEvent(0, 0), events.filterIsInstance<BalancesEvent>().single())
    }

    @Test
    fun paidGiftGoesThroughWhenTheAccountIsPaidIn() {
        MeipaiGiftBackend.PAID[1001L] = 5000
        loadConfig()
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 1, 1, emptyMap())
        idle()

        assertEquals(0, events.filterIsInstance<SendGiftResultEvent>().single().paidGiftProtocolRsp!!.result.toInt())
        assertEquals(BalancesEvent(0, 20), events.filterIsInstance<BalancesEvent>().single())
    }

    @Test
    fun receivedPaidGiftBroadcastPlaysItsAnimationAndChatLine() {
        loadConfig()
        val line = "[MP]{\"users\":[],\"text\":\"观众A 送出 跑车\",\"icons\":[]}"
        EntServer.broadcast(MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
            broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                type = Uint32(6); num = Uint32(1); fromId = Uint32(3003); toId = Uint32(2002)
                fromName = "观众A"; toName = "主播"
                detailInfo[MPGiftCoreImpl.ChannelMessageExtendKey] = line
            })
        })
        idle()

        val msg = events.filterIsInstance<EventShowGiftAnmi>().single().giftMessage
        assertEquals("跑车", msg.giftName)
        assertEquals("观众A", msg.userName)
        assertFalse(msg.isMyGift)
        assertEquals(7L, msg.popularity_of_gift)
        assertEquals(line, (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).channelMessages.single().text)
    }

    private fun combo(now: Int) = MPGiftProtocol.ComboFloatEffectsMobBC().apply {
        type = Uint32(6); num = Uint32(1); fromid = Uint32(3003); toid = Uint32(2002)
        fromNick = "观众A"; toNick = "主播"; nowCombo = Uint32(now)
    }

    @Test
    fun receivedGiftsPlayOnTheAnimationLayersWithCombos() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val slot = FrameLayout(activity).apply { id = R.id.meipai_gift_animation_component_level_1 }
        val top = GiftAnimationLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(slot); addView(top) })
        publishConfig("gift_config_3.xml", validXml())
        val wrapper = GiftAnimationModuleWrapper()
        val module = wrapper.creatInstance(wrapper.getConfigBundle(MeiPaiBaseConfig()))
        activity.supportFragmentManager.beginTransaction().add(slot.id, module).commitNow()
        // the top layer's module (with its vehicle and guard parts) is not in the build yet: its layout registers here
        GiftProcessorManager.instances.registerStateToInitAnimationProcessor(activity, GiftProcessorManager.InitTopLayout, null, top)
        idle()
        val bottom = module.view!!.findViewById<GiftAnimationLayout>(R.id.gift_View_group)
        val looper = shadowOf(Looper.getMainLooper())

        EntServer.broadcast(combo(5))
        idle()
        looper.idleFor(Duration.ofMillis(1000))
        val image = (0 until bottom.childCount).map { bottom.getChildAt(it) }.filterIsInstance<GiftImageView>().single()
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(1f, image.scaleX, 0.01f)
        assertEquals("观众A", bottom.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("送出 跑车+7人气", bottom.findViewById<TextView>(R.id.tv_gift_name).text.toString())
        val comboView = (0 until bottom.childCount).map { bottom.getChildAt(it) }.filter { it.javaClass == TextView::class.java }.single() as TextView
        assertEquals("x5", comboView.text.toString())

        EntServer.broadcast(combo(6))
        idle()
        looper.idleFor(Duration.ofMillis(200))
        assertEquals("x6", comboView.text.toString())
        assertEquals(1, GiftProcessorManager.instances.mLiveGiftAnimateProcessor!!.showingTargets.size)

        looper.idleFor(Duration.ofMillis(3500))
        assertEquals(0, bottom.childCount)

        // a level-0 gift plays on the top layer
        EntServer.broadcast(MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
            broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                type = Uint32(5); num = Uint32(1); fromId = Uint32(3003); toId = Uint32(2002); fromName = "观众A"; toName = "主播"
            })
        })
        idle()
        looper.idleFor(Duration.ofMillis(600))
        assertTrue((0 until top.childCount).any { top.getChildAt(it) is GiftImageView })
        looper.idleFor(Duration.ofMillis(4000))
        assertEquals(0, top.childCount)
        activity.supportFragmentManager.beginTransaction().remove(module).commitNow()
    }

    @Test
    fun anchorSeesTheGiftsReceivedInTheLive() {
        MeipaiGiftBackend.PAID[1001L] = 10000
        loadConfig()
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 2, 1, emptyMap())
        idle()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GiftReceiveInLiveDailog.newInstance("act-88").show(activity)
        idle()
        val view = activity.supportFragmentManager.findFragmentByTag(GiftReceiveInLiveDailog.TAG)!!.view!!
        assertEquals("2", view.findViewById<TextView>(R.id.tv_recevie_num).text.toString())
        assertEquals("6000", view.findViewById<TextView>(R.id.tv_meidou_count).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.meipai_pk_invate_oriented_recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 900)
        val row = list.getChildAt(0)
        assertEquals("跑车x2", row.findViewById<TextView>(R.id.tv_caption).text.toString())
        assertEquals("+6000", row.findViewById<TextView>(R.id.tv_meidou).text.toString())
    }

    @Test
    fun turntablePopupOpensInARoomWithTheLotteryAndFollowsTheDialJs() {
        val icon = "https://img.liveapp.example/turntable.png"
        MeipaiGiftBackend.TURNTABLE[2002L] = icon
        val core = DartsApi.getDartsNullable(IMPTurntableCore::class.java)!!
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "meipai").apply { topMicUid = 2002 })
        idle()
        assertEquals(icon, core.turntableEnterIconUrl)
        assertEquals(TurntableEnterStateEvent(true, icon), events.filterIsInstance<TurntableEnterStateEvent>().last())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = MPTurntableComponent.newInstance()
        popup.show(activity.supportFragmentManager, MPTurntableComponent.TAG)
        idle()
        val page = popup.childFragmentManager.findFragmentByTag(MPTurntableComponent.TAG) as IWebViewFragmentInterface
        assertEquals(UriProvider.MP_TURNTABLE_COMPONENT, page.url)

        // the page says the dial runs: a tap outside keeps the popup
        TurntableJsBridge().IsDialRunnig("{\"flag\":true}", null)
        idle()
        popup.view!!.findViewById<View>(R.id.outsize_container).performClick()
        idle()
        assertTrue(popup.isAdded)
        assertEquals("正在抽奖中", ShadowToast.getTextOfLatestToast())

        TurntableJsBridge().CloseMPTurntableCompone(null)
        idle()
        assertFalse(popup.isAdded)
    }

    @Test
    fun roomWithoutLotteryHasNoTurntableEntrance() {
        val core = DartsApi.getDartsNullable(IMPTurntableCore::class.java)!!
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "meipai").apply { topMicUid = 2002 })
        idle()
        assertEquals("", core.turntableEnterIconUrl)
        assertEquals(TurntableEnterStateEvent(false, ""), events.filterIsInstance<TurntableEnterStateEvent>().last())
    }

    private fun arZip(vararg entries: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip -> entries.forEach { zip.putNextEntry(java.util.zip.ZipEntry(it)); zip.write("effect $it".toByteArray()) } }
        return out.toByteArray()
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            idle()
        }
    }

    @Test
    fun arGiftPacksAreFetchedUnpackedAndCheckedBeforeTheyPlay() {
        val effects = (ICoreManagerBase.getCore(IStickerFilterCore::class.java) as StickerFilterCoreImpl).effects
        effects.clear()
        files["/ar/heart.zip"] = arZip("heart.ofeffect", "heart.png")
        val manager = ARGiftManager.Holder.manager
        manager.startGift("901", "http://127.0.0.1:${http.address.port}/ar/heart.zip")
        waitFor { effects.isNotEmpty() }
        val effect = File(effects.single())
        assertEquals("heart.ofeffect", effect.name)
        assertEquals("effect heart.ofeffect", effect.readText())

        // files changed after their md5 was kept fail the check: the pack is fetched and unpacked again before it plays
        effect.writeText("broken")
        manager.startGift("901", "http://127.0.0.1:${http.address.port}/ar/heart.zip")
        waitFor { effects.size == 2 }
        assertEquals(effect.path, effects[1])
        assertEquals("effect heart.ofeffect", effect.readText())
    }

    @Test
    fun refusedPaidGiftAsksTheViewerToRecharge() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val slot = FrameLayout(activity).apply { id = R.id.meipai_gift_animation_component_level_1 }
        activity.setContentView(slot)
        loadConfig()
        val wrapper = GiftAnimationModuleWrapper()
        val module = wrapper.creatInstance(wrapper.getConfigBundle(MeiPaiBaseConfig()))
        activity.supportFragmentManager.beginTransaction().add(slot.id, module).commitNow()
        PayComponentDelegation.instances.opened.clear()
        DartsApi.getDartsNullable(IMPGiftCore::class.java)!!.sendGift(6, 2002, 1, 1, emptyMap())
        idle()

        assertEquals(listOf("recharge"), PayComponentDelegation.instances.opened)
        activity.supportFragmentManager.beginTransaction().remove(module).commitNow()
    }

    private fun <T : View> View.all(id: Int): List<T> = if (this is android.view.ViewGroup)
        (0 until childCount).flatMap { getChildAt(it).all<T>(id) } + listOfNotNull(takeIf { it.id == id } as T?)
    else listOfNotNull(takeIf { it.id == id } as T?)

    private fun openPanel(): GiftComponent {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val panel = GiftComponent.newInstance(false)
        panel.show(activity.supportFragmentManager, "GiftComponent")
        idle()
        return panel
    }

    @Test
    fun giftPanelListsTheGiftsShowsTheBalanceAndSendsThePaidGiftAnsweredUnpaid() {
        loadConfig()
        val panel = openPanel()
        val root = panel.view!!

        val names = root.all<TextView>(R.id.tv_gift_item_name).filter { it.text.isNotEmpty() }
        assertEquals(setOf("玫瑰", "跑车"), names.map { it.text.toString() }.toSet())
        assertEquals("0", root.findViewById<TextView>(R.id.tv_gift_selector_residuals_num).text.toString())
        (names.first { it.text == "跑车" }.parent.parent as View).performClick()
        root.findViewById<View>(R.id.gift_selector_use).performClick()
        idle()

        val rsp = events.filterIsInstance<SendGiftResultEvent>().single().paidGiftProtocolRsp!!
        assertEquals(MPGiftProtocol.PSendGiftRsp.PAID_GIFT_PROPS_NOT_ENOUCH.toInt(), rsp.result.toInt())
        assertTrue(MeipaiGiftBackend.RECEIVED.isEmpty())
    }

    @Test
    fun giftPanelShortensLargeBalances() {
        loadConfig()
        val balance = openPanel().view!!.findViewById<TextView>(R.id.tv_gift_selector_residuals_num)
        listOf(25_000_000L to "2千万", 123_456L to "12万", 100_000L to "100000").forEach { (value, shown) ->
            RxBus.getDefault().post(BalancesEvent(0, value))
            idle()
            assertEquals(shown, balance.text.toString())
        }
    }

    @Test
    fun giftPanelPackageTabAsksALoggedOutViewerToLogIn() {
        loadConfig()
        val root = openPanel().view!!
        LoginUtil.onLogin(0)
        root.findViewById<View>(R.id.live_gift_dialog_btn_package).performClick()

        assertTrue(root.findViewById<View>(R.id.live_gift_dialog_btn_gift).isSelected)
        assertFalse(root.findViewById<View>(R.id.live_gift_dialog_btn_package).isSelected)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftPanelPackageTabListsTheViewersPackagesAndSendsOne() {
        MeipaiGiftBackend.PACKAGES[1001L] = java.util.concurrent.ConcurrentHashMap(mapOf(5 to 2))
        loadConfig()
        val root = openPanel().view!!
        root.findViewById<View>(R.id.live_gift_dialog_btn_package).performClick()
        idle()

        val names = root.findViewById<View>(R.id.package_selector_viewpager).all<TextView>(R.id.tv_gift_item_name).filter { it.text.isNotEmpty() }
        assertEquals(listOf("玫瑰"), names.map { it.text.toString() })
        (names.single().parent.parent as View).performClick()
        root.findViewById<View>(R.id.gift_selector_use).performClick()
        idle()

        assertEquals(1, MeipaiGiftBackend.PACKAGES[1001L]!![5])
        assertEquals(1001L, MeipaiGiftBackend.RECEIVED.single()[2])
    }

    /** The two gift layers as ComponentsFactoryIpml_meipai lists them for the audience template. */
    class GiftLayersFactory : ComponentsFactory() {
        override fun initClzMap() {
            mComponentWrappers[GiftAnimationModule::class.java] = GiftAnimationModuleWrapper::class.java
            mComponentWrappers[GiftAnimationTopModule::class.java] = GiftAnimationTopModuleWrapper::class.java
            mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(GiftAnimationModule::class.java, GiftAnimationTopModule::class.java)
            mConfigExtendMap[MeiPaiBaseConfig::class.java] = MeiPaiAudiencePluginConfig::class.java
        }
    }

    private fun giftLayersRoom(): org.robolectric.android.controller.ActivityController<LiveRoomActivity> {
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java,
                android.content.Intent().putExtra(LiveRoomActivity.EXTRA_FUNCTION, "MeiPai")).setup()
        val root = controller.get().room.root
        root.maker.addFactory(GiftLayersFactory())
        assertTrue(root.applyTemplate("MeiPai"))
        idle()
        return controller
    }

    @Test
    fun receivedTopGiftPlaysOnTheTopModuleOfTheAudienceTemplate() {
        loadConfig()
        val room = giftLayersRoom()
        val top = room.get().room.root.findComponent(GiftAnimationTopModule::class.java)!!
        assertTrue(top.isAudience)
        assertEquals(R.id.meipai_gift_animation_component_level_0, (top.view!!.parent as View).id)
        val layer = top.view!!.findViewById<GiftAnimationLayout>(R.id.large_gift_animation_layout)

        EntServer.broadcast(MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
            broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                type = Uint32(5); num = Uint32(1); fromId = Uint32(3003); toId = Uint32(2002); fromName = "观众A"; toName = "主播"
            })
        })
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue((0 until layer.childCount).any { layer.getChildAt(it) is GiftImageView })
        room.destroy()
    }

    private fun carEntrance(uid: Long) = VehicleManagerBean(2002, uid, "小美$uid", 0, BroadcastVehicleBean().apply {
        nickName = "小美$uid"; userLevel = 18; enterType = 1; userCarId = 61; userCarName = "跑车"; userCarAction = "开着"
        userCarUrl = "http://127.0.0.1:${http.address.port}/cars/car61.zip"
    })

    @Test
    fun carEntrancesPlayOneAfterAnotherOnTheTopModuleAndStopOnLeaving() {
        files["/cars/car61.zip"] = zip("car.png")
        val room = giftLayersRoom()
        val top = room.get().room.root.findComponent(GiftAnimationTopModule::class.java)!!.view!!
        val cars = top.findViewById<GiftAnimationLayout>(R.id.mount_car_large_gift_animation_layout)
        val looper = shadowOf(Looper.getMainLooper())

        VehicleManager.getInstance().startVehicle(carEntrance(41))
        VehicleManager.getInstance().startVehicle(carEntrance(42))
        waitFor { top.findViewById<TextView>(R.id.tv_vip_user_arrived) != null }
        looper.idleFor(Duration.ofMillis(600))
        val banner = top.findViewById<TextView>(R.id.tv_vip_user_arrived)
        assertEquals("小美41 开着 跑车 进入直播间", banner.text.toString())
        assertTrue((0 until cars.childCount).any { cars.getChildAt(it) is GiftImageView })

        // the second entrance waits for the first car to leave
        looper.idleFor(Duration.ofMillis(4000))
        assertEquals("小美42 开着 跑车 进入直播间", banner.text.toString())

        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, cars.childCount)
        VehicleManager.getInstance().clear()
        room.destroy()
    }
}
