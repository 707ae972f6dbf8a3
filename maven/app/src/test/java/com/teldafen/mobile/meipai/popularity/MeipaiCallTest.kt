/*
 * Robolectric tests of the call slot, a popularity-gift page inside the audience room's extensible
 * vacancy component. Rx computation work runs on a TestScheduler, so the two-minute watch timer
 * and the config parsing move only when a test advances it; the main looper drives animations,
 * popups and combo timeouts. setUp starts the fake call and gift services and registers a
 * phone-binding bridge whose answer comes from bound. slot() logs in, opens the room, finishes the
 * room's own parsing, then installs a config for the call gift and posts GiftConfigLoadEnd.
 * tearDown resets the backends, the parser singleton, the bridge and the union login.
 */
package com.teldafen.mobile.meipai.popularity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPBindingPhoneAction
import com.teldafen.mobile.meipai.gift.core.config.GiftConfigParams
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.teldafen.mobile.meipai.popularity.view.CallVacancyFragment
import com.teldafen.mobile.meipai.popularity.view.CallView
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.gift.GiftHelper
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.gift.config.bean.GiftConfigBean
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MeipaiCallBackend
import server.MeipaiGiftBackend
import java.time.Duration
import java.util.concurrent.TimeUnit

class MeipaiCallTest : MeipaiTestBase() {

    /**
     * Installed as the computation scheduler in setUp. Computation-based timers stay frozen until
     * triggerActions or advanceTimeBy.
     */
    private val clock = TestScheduler()
    /**
     * The bridge's isUserBindingPhone answer. A test sets it false before slot() to take the
     * binding path.
     */
    private var bound = true
    /**
     * Every activity handed to onUIBindingPhone, checked against the room activity.
     */
    private val bindingOpened = ArrayList<Activity>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        MeipaiCallBackend.start()
        // 送出的人气礼物由礼物服务按背包扣除
        MeipaiGiftBackend.start()
        // 美拍端提供的手机号绑定
        ApiBridge.register(YY2MPBindingPhoneAction::class.java) {
            object : YY2MPBindingPhoneAction {
                override fun isUserBindingPhone() = bound
                override fun onUIBindingPhone(activity: Activity) {
                    bindingOpened.add(activity)
                }
            }
        }
    }

    @After
    fun tearDown() {
        // Puts back every shared singleton the tests touch: per-user call counts, gift packages,
        // the quota of 5, the parser's config and icon map, the binding bridge and the union login
        // token.
        MeipaiCallBackend.USERS.clear()
        MeipaiGiftBackend.PACKAGES.clear()
        MeipaiCallBackend.dailyQuota = 5
        MPGiftConfigParser.INSTANCES.mGiftConfigParams = null
        MPGiftConfigParser.INSTANCES.mAllGiftResMap.clear()
        ApiBridge.unregister(YY2MPBindingPhoneAction::class.java)
        LoginUtil.onUnionLogin(null)
    }

    /** 观众直播间可拓展位 3 的打call页（showType 5），进频道时加入 */
    private fun slot(viewer: Long): CallView {
        // slot(0) is the logged-out case.
        LoginUtil.onLogin(viewer)
        val room = openRoom(channel = ChannelInfo(30001, 30001, "mp").apply { topMicUid = 70001 })
        activity = room
        // 直播间自己的礼物配置解析（computation）先完成，之后是测试的人气礼物图标
        clock.triggerActions()
        idle()
        // The config maps the backend's gift id to business 2 and icon id 9, and the resource map
        // gives icon 9 its address. Both are set before GiftConfigLoadEnd is posted.
        MPGiftConfigParser.INSTANCES.mGiftConfigParams = GiftConfigParams("", 0, "").apply {
            mAllGiftConfig[MeipaiCallBackend.giftId] = GiftConfigBean().apply { business = 2; iconMob = 9 }
        }
        MPGiftConfigParser.INSTANCES.mAllGiftResMap[9] = "https://img.example/gift/call.png"
        RxBus.getDefault().post(GiftConfigLoadEnd(true))
        // 100 ms of looper time lets the posted event reach the slot on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The slot is the one CallVacancyFragment among the vacancy component's child fragments.
        // Its root ViewGroup holds the CallView as first child.
        val fragment = room.component(MeiPaiExtensibleVacancyComponent::class.java).childFragmentManager.fragments
                .filterIsInstance<CallVacancyFragment>().single()
        return (fragment.view as android.view.ViewGroup).getChildAt(0) as CallView
    }

    private fun CallView.num() = findViewById<TextView>(R.id.tv_num_tip)

    /**
     * Reads the tip from the application's most recent popup window; throws if none was shown.
     */
    private fun popupText(): String {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        return popup.contentView.findViewById<TextView>(R.id.tv_tips).text.toString()
    }

    @Test
    fun watchingTwoMinutesEarnsAGiftThatIsSentToTheAnchorAsACombo() {
        // User 60001 holds one call gift in the gift backend, so a send from the slot has a gift
        // to deduct.
        MeipaiGiftBackend.PACKAGES[60001L] = java.util.concurrent.ConcurrentHashMap(mapOf(MeipaiCallBackend.giftId to 1))
        // 宿主登录时拿到的美拍账号 token，送礼请求带上它
        LoginUtil.onUnionLogin(OauthToken("mp60001", "token"))
        val view = slot(60001)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("0", view.num().text.toString())
        // Two minutes of computation time fire the watch timer, which claims a gift. The backend's
        // pair for the user then reads 1, 1, and the count reads 1 once the animation ends.
        clock.advanceTimeBy(120, TimeUnit.SECONDS)
        idle()
        // 领取后播放放大动画，结束时刷新数量并提示首次获得
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertEquals("1", view.num().text.toString())
        assertEquals(listOf(1, 1), MeipaiCallBackend.USERS[60001L]!!.toList())
        assertEquals(CallManager.tipList[2], popupText())
        // Tapping the progress area sends the gift: the combo view shows and the count drops to 0.
        view.findViewById<View>(R.id.rl_progress).performClick()
        idle()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.popularity_gift_selector_combos_are).visibility)
        idle()
        assertEquals("0", view.num().text.toString())
        // 3 秒无连击后恢复进度图标
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, view.findViewById<View>(R.id.popularity_gift_selector_combos_are).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rl_progress).visibility)
    }

    @Test
    fun loggedOutUserSeesTheLoginTipAndNoRequestIsMade() {
        val view = slot(0)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(View.GONE, view.num().visibility)
        assertEquals(CallManager.tipList[0], popupText())
        assertTrue(MeipaiCallBackend.USERS.isEmpty())
    }

    @Test
    fun userWithoutABoundPhoneIsAskedToBindItInsteadOfSending() {
        // A user with gifts but no bound phone. The tap opens a dialog instead of sending; its
        // confirm opens binding on the room activity, closes the dialog and leaves the combo view
        // hidden.
        MeipaiCallBackend.USERS[60002L] = intArrayOf(2, 2)
        bound = false
        val view = slot(60002)
        view.findViewById<View>(R.id.rl_progress).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_pk_sure).performClick()
        assertEquals(listOf<Activity>(activity), bindingOpened)
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, view.findViewById<View>(R.id.popularity_gift_selector_combos_are).visibility)
    }

    @Test
    fun quotaUsedUpHidesTheSlotAndALaterEmptySendShowsTheUsedUpTip() {
        // With the pair 0, 5 the slot hides itself as soon as it is set up.
        MeipaiCallBackend.USERS[60003L] = intArrayOf(0, 5)
        val view = slot(60003)
        assertEquals(View.GONE, view.visibility)
        // 礼物不足的送礼回包：之后的空状态给出"已领完"提示
        RxBus.getDefault().post(PopularityGiftNumberChangeEvent(GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH, 0))
        idle()
        assertEquals(CallManager.tipList[3], popupText())
        // 计时不再开始：两分钟后没有新的领取
        clock.advanceTimeBy(120, TimeUnit.SECONDS)
        idle()
        assertEquals(listOf(0, 5), MeipaiCallBackend.USERS[60003L]!!.toList())
    }
}
