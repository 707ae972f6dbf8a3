package com.teldafen.mobile.meipai.personalcard

import android.arch.lifecycle.ViewModelProviders
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.BarrageComponentWrapper
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.viewmodel.TextableViewModel
import com.teldafen.mobile.meipai.danmaku.BarrageComponent
import com.teldafen.mobile.meipai.danmaku.BarrageEntity
import com.teldafen.mobile.meipai.danmaku.basic.BarrageView
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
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
import server.MeipaiUserBackend
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeipaiBarrageAndCardTest {

    private val anchor = 9400L
    private val viewer = 9500L
    private val channel = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiUserBackend.start()
        MeipaiUserBackend.addUser(anchor, 19400, "主播小美")
        MeipaiUserBackend.addUser(viewer, 19500, "观众小拍").userLevel = 12
        // 与 meipai 的 Darts 代理相同
        val userInfo = NewMeipaiUserInfoCoreImpl()
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> =
                hashMapOf(NewMeipaiUserInfoCore::class.java to Darts<Any, Any>(true) { userInfo })

            override fun getDartsFactoryName() = "meipai"
        })
    }

    @After
    fun tearDown() {
        channel.leaveChannel()
        idle()
        channel.textDisabled.clear()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
        LoginUtil.onLogin(0)
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun room(): FragmentActivity {
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        channel.joinChannel(ChannelInfo(77, 77, "美拍").apply { topMicUid = anchor })
        idle()
        return activity
    }

    /** The card as the program bar, watcher list and guard rows open it. */
    private fun card(activity: FragmentActivity, uid: Long): MeipaiPersonalCardComponent {
        MeipaiPersonalCardBuilder(uid).withChildFragmentManager(activity.supportFragmentManager).show()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<MeipaiPersonalCardComponent>().single()
    }

    @Test
    fun barragePlacedByItsWrapperFollowsTheAnchor() {
        LoginUtil.onLogin(viewer)
        val activity = room()
        val root = (activity as LiveRoomActivity).let { (it.room as AudienceLiveViewingRoom).root }
        root.maker.addFactory(object : ComponentsFactory() {
            override fun initClzMap() {
                mComponentWrappers[BarrageComponent::class.java] = BarrageComponentWrapper::class.java
                mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(BarrageComponent::class.java)
            }
        })
        assertTrue(root.applyTemplate("MeiPai"))
        idle()
        val barrage = root.findComponent(BarrageComponent::class.java)
        assertEquals(R.id.mei_pai_live_barrage_component, (barrage.view!!.parent as View).id)
        val view = barrage.view!!.findViewById<BarrageView>(R.id.barrage_root)
        assertEquals(anchor, view.barrageOwnerId)
    }

    @Test
    fun cardShowsTheUserAndFollowsThem() {
        LoginUtil.onLogin(viewer)
        val activity = room()
        val card = card(activity, anchor)
        assertEquals("主播小美", card.view!!.findViewById<TextView>(R.id.personal_card_username).text.toString())
        val follow = card.view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn)
        assertEquals("关注", follow.text.toString())

        card.view!!.findViewById<View>(R.id.personal_card_subscribe_btn_layout).performClick()
        idle()
        assertEquals("已关注", follow.text.toString())
        assertTrue(MeipaiUserBackend.FOLLOWS.contains("$viewer/$anchor"))
    }

    @Test
    fun anchorBansAViewerFromTheMoreSheetAndTheRoomNoticesIt() {
        LoginUtil.onLogin(anchor)
        val activity = room()
        // 观众直播间持有的发言状态
        ViewModelProviders.of(activity).get(TextableViewModel::class.java)
        card(activity, viewer).view!!.findViewById<View>(R.id.personal_card_left_top_corner).performClick()
        idle()

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeipaiMorePageComponent>().single()
        val items = (sheet.view as RecyclerView).adapter as MeipaiMorePageAdapter
        assertEquals(listOf("禁言", "拉黑", "取消"), items.data.map { it.text })
        items.data[0].click()
        idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().single()
        confirm.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        assertTrue(channel.isUserTextDisabled(viewer))
        assertTrue(channel.channelMessages.single().pureText.endsWith("被禁言"))
    }

    @Test
    fun viewerCannotBanAndAnOwnCardHidesFollowAndMore() {
        LoginUtil.onLogin(viewer)
        val activity = room()
        val card = card(activity, viewer)
        assertEquals(View.GONE, card.view!!.findViewById<View>(R.id.personal_card_subscribe_btn).visibility)
        assertEquals(View.INVISIBLE, card.view!!.findViewById<View>(R.id.personal_card_left_top_corner).visibility)

        channel.disableUserText(anchor, true)
        assertTrue(!channel.isUserTextDisabled(anchor))
    }
}
