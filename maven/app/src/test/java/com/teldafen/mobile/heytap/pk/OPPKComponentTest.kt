/*
 * Tests the heytap PK bar inside the heytap room while a PK is running. Before each test the room
 * is opened and channel 20001/20002 joined. The PK service then starts a PK whose phase lasts 125
 * seconds, with scores 30 to 10 and 8001 as the other anchor. Here both io and computation work
 * wait on clock, so a test advances or triggers clock and then idles the looper to see results.
 * Some tests drive the PK core directly or post bus events to open the MVP dialogs and animations.
 * The PK is ended after each test, before the base's teardown leaves the channel.
 */
package com.teldafen.mobile.heytap.pk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import android.widget.RadioButton
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs
import com.teldafen.mobile.heytap.HeytapTestBase
import com.teldafen.mobile.heytap.OppoApp
import com.teldafen.mobile.heytap.pk.mvp.MvpProps
import com.teldafen.mobile.heytap.pk.mvp.MvpRankDialog
import com.teldafen.mobile.heytap.pk.mvp.MvpRankItemHolder
import com.teldafen.mobile.heytap.pk.mvp.MvpSeatView
import com.teldafen.mobile.heytap.pk.mvp.MvpWinnerPropsDialog
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.pk.module.OPPKChannelMvpSvgaModule
import com.yy.android.sniper.api.event.EventApi
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.PKSeatModule_ShowMvpSeat_Event
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem
import com.yy.mobile.channelpk.ui.pknor.ui.MarqueeLayout
import com.yymobile.core.ICoreManagerBase
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ChannelPkBackend
import java.io.File
import java.util.concurrent.TimeUnit

/** The heytap PK bar that the heytap room shows while the PK service's PK runs in the channel. */
class OPPKComponentTest : HeytapTestBase() {
    /**
     * The PK core cast to its implementation, so tests can set its lists and read punishType.
     */
    private val core get() = ICoreManagerBase.getCore(IChannelPKCore::class.java) as ChannelPKCoreImpl
    private lateinit var activity: LiveRoomActivity
    private val pk = ChannelPkNotifyInfo().apply {
        // ltime 125 is the phase's seconds. ruid 8001 is the anchor that the focus button follows.
        topSid = 20001; subSid = 20002; ltime = 125; ruid = 8001; lnick = "left"; rnick = "right"; lscore = 30; rscore = 10
    }

    @Before
    fun startPk() {
        // Overrides the base's trampoline io hook, which has already run, so io work also waits
        // for clock.
        RxJavaPlugins.setIoSchedulerHandler { clock }
        activity = openRoom()
        join()
        ChannelPkBackend.start(pk)
        idle()
    }

    @After
    fun endPk() {
        // Runs before the base's tearDown, so the PK ends while the room still exists.
        ChannelPkBackend.end(20001, 20002)
        idle()
    }

    /** The bar the room shows: the PK layout's root. */
    private val bar get() = activity.findViewById<View>(R.id.pk_layout).parent as View

    private fun text(id: Int) = bar.findViewById<TextView>(id).text.toString()

    @Test
    fun pkBarMountsEveryModuleAndCountsDownThePhase() {
        // Every module container must have mounted a child view.
        for (id in listOf(R.id.module_pk_logo_svga, R.id.pk_channel_mvp_svga, R.id.module_op_pk_broadcast, R.id.module_pk_seat, R.id.module_pk_bar,
                R.id.module_pk_title, R.id.module_pk_result, R.id.module_pk_focus, R.id.module_pk_gift_icon)) {
            assertTrue(bar.findViewById<ViewGroup>(id).childCount > 0)
        }

        // After 5 of the 125 seconds the countdown reads 120 s, shown as "02:00".
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        idle()
        assertEquals("准备阶段", text(R.id.tv_title))
        assertEquals("02:00", text(R.id.tv_count_down))
        assertEquals("30", text(R.id.tv_pk_bar_left_score))

        // a new phase restarts from the core's time rather than speeding up the old count
        ChannelPkBackend.phase(20001, 20002, ChannelPkNotifyInfo.PUNISH, 125)
        idle()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals("惩罚时间", text(R.id.tv_title))
        assertEquals("02:04", text(R.id.tv_count_down))
    }

    @Test
    fun logoStandsCentredBetweenTheAnchorsCardsLeftAndRight() {
        ChannelPkBackend.phase(20001, 20002, ChannelPkNotifyInfo.GOING, 300)
        idle()
        // Runs what is due on clock without moving its time, so the logo's layout and names are
        // filled in.
        clock.triggerActions()
        idle()
        val logo = bar.findViewById<View>(R.id.svga_view)
        val svga = logo.findViewById<View>(R.id.pkSvga)
        assertEquals("left", logo.findViewById<TextView>(R.id.tv_left_name).text.toString())
        // The animation's horizontal centre must match the logo's centre. The two info cards must
        // lie fully to its left and right.
        assertEquals(logo.width / 2, (svga.left + svga.right) / 2)
        assertTrue(logo.findViewById<View>(R.id.enter_left_info).right <= svga.left)
        assertTrue(logo.findViewById<View>(R.id.enter_right_info).left >= svga.right)
    }

    @Test
    fun mvpPunishNoticeShowsOnTheMarqueeAndChatInputHidesTheBar() {
        val info = IPKClient_pkLoserGiftInfoNotify_EventArgs.LoserGiftInfo().apply {
            // A default pick with the prop named in MVPEFNAME must produce the random-prop notice
            // on the marquee and make the marquee's container visible.
            extendInfo["MVPEFNAME"] = "鸡蛋"
            extendInfo["MVPISDEFUALT"] = "1"
        }
        RxBus.getDefault().post(IPKClient_pkLoserGiftInfoNotify_EventArgs(info))
        idle()
        val marquee = bar.findViewById<MarqueeLayout>(R.id.op_pk_marquee)
        assertEquals("MVP未选择，随机使用鸡蛋道具", marquee.text.toString())
        assertEquals(View.VISIBLE, (marquee.parent as View).visibility)

        // The chat input broadcast hides the bar's container as INVISIBLE, so it still keeps its
        // space.
        RxBus.getDefault().post(com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs())
        idle()
        assertEquals(View.INVISIBLE, (bar.parent as View).visibility)
    }

    @Test
    fun winnerPropsPickerSendsThePickedPropAndRefusesNone() {
        // Two punishment props, ids 7 and 9, come through the core and open the winner's picker
        // with a 10 second countdown.
        core.onPkMvpPunishToolsNotify(listOf(PkMvpToolItem(7, "鸡蛋", "http://cdn.example/egg.png"), PkMvpToolItem(9, "番茄", "")))
        idle()
        clock.triggerActions()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MvpWinnerPropsDialog") as MvpWinnerPropsDialog
        assertEquals("10s 后系统自动选择 ", dialog.view!!.findViewById<TextView>(R.id.countdown_tv).text.toString())

        dialog.view!!.findViewById<View>(R.id.use_prop_btn).performClick()
        // Using without any pick leaves punishType at 0.
        assertEquals(0, core.punishType)

        val props = dialog.view!!.findViewById<com.teldafen.mobile.heytap.pk.mvp.MvpPropsView>(R.id.props_list_view)
        props.getChildAt(0).performClick()
        props.getChildAt(1).performClick()
        // Selection is single: picking the second prop clears the first.
        assertTrue(!props.getChildAt(0).isSelected && props.getChildAt(1).isSelected)
        dialog.view!!.findViewById<View>(R.id.use_prop_btn).performClick()
        idle()
        // Using the pick sends prop 9 and closes the dialog.
        assertEquals(9, core.punishType)
        assertNull(activity.supportFragmentManager.findFragmentByTag("MvpWinnerPropsDialog"))
    }

    @Test
    fun winnerPropsLabelCountsDownFromThePropsOwnCd() {
        // A prop set with cd 3 starts the label at 3 seconds instead of the default.
        MvpWinnerPropsDialog.newInstance(MvpProps().apply { cd = 3 }).show(activity.supportFragmentManager, "MvpWinnerPropsDialog")
        idle()
        clock.triggerActions()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MvpWinnerPropsDialog") as MvpWinnerPropsDialog
        assertEquals("3s 后系统自动选择 ", dialog.view!!.findViewById<TextView>(R.id.countdown_tv).text.toString())
        // Two seconds later the label reads 1 s. At 0 the dialog closes itself.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
        assertEquals("1s 后系统自动选择 ", dialog.view!!.findViewById<TextView>(R.id.countdown_tv).text.toString())
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("MvpWinnerPropsDialog"))
    }

    @Test
    fun mvpRankDialogOpensFromASeatAndSwitchesAndRefreshesTheTeams() {
        // Builds fans with uid 100+i, rank i+1 and score 10-i. The first name is rank 1.
        fun fans(vararg nicks: String) = nicks.mapIndexed { i, n -> PkMvpRankListItem().apply { uid = 100L + i; nick = n; rank = i + 1; score = 10L - i } }
        core.channelPkInfo.apply {
            // Our team gets six fans and the other team one.
            leftRankList.addAll(fans("a1", "a2", "a3", "a4", "a5", "a6"))
            rightRankList.addAll(fans("b1"))
        }
        // The first seat of the other team's seat list opens the rank dialog on that team's tab.
        bar.findViewById<RecyclerView>(R.id.rv_seat_them).getChildAt(0).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MvpRankDialog") as MvpRankDialog
        val view = dialog.view!!
        val list = view.findViewById<RecyclerView>(R.id.rank_list_view)
        fun firstNick() = (list.findViewHolderForAdapterPosition(0) as MvpRankItemHolder).mUserNameTv.text.toString()
        assertTrue(view.findViewById<RadioButton>(R.id.other_team_radbtn).isChecked)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("b1", firstNick())

        // our team: six fans and the end marker
        view.findViewById<RadioButton>(R.id.we_team_radbtn).performClick()
        idle()
        // Six fans plus an end marker make seven items, with rank 1 on top.
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals("a1", firstNick())

        // the service's newer list replaces the shown one when the tab asks again; an empty team shows the empty state
        core.channelPkInfo.rightRankList.clear()
        view.findViewById<RadioButton>(R.id.other_team_radbtn).performClick()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rank_empty).visibility)
    }

    @Test
    fun giftIconOpensTheGiftPanelAndFocusFollowsTheOtherAnchor() {
        val opened = ArrayList<OpentGiftComponent>()
        // Catches only gift-panel open events, and stops listening right after the click so later
        // events are not counted.
        val bus = RxBus.getDefault().register(OpentGiftComponent::class.java).subscribe { opened.add(it) }
        bar.findViewById<ViewGroup>(R.id.module_pk_gift_icon).getChildAt(0).performClick()
        idle()
        bus.dispose()
        // single() also asserts that exactly one open event was posted.
        assertTrue(opened.single().isOpen)

        val focus = bar.findViewById<ViewGroup>(R.id.module_pk_focus).getChildAt(0)
        focus.performClick()
        idle()
        // Following the other anchor subscribes 8001 through the partner app and hides the focus
        // button.
        assertEquals(setOf("8001"), OppoApp.subscribed)
        assertEquals(View.GONE, focus.visibility)
    }

    @Test
    fun mvpSeatNoticePlaysTheAceAndTheMvpAvatarAnimation() {
        // Writes a blank 40x40 PNG into the cache dir, so the avatar load finds a real image file.
        val avatar = File(RuntimeEnvironment.getApplication().cacheDir, "mvp.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", avatar)
        core.channelPkInfo.pkTmvpUserAvatarUrl = avatar.path
        (EventApi.getPluginBus("plugin_pluginunionchannelpk") as RxBus).post(PKSeatModule_ShowMvpSeat_Event(1))
        idle()
        clock.triggerActions()
        idle()
        val ace = bar.findViewById<SVGAImageView>(R.id.ace_svga_siv)
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.ace_frame_fl).visibility)
        assertEquals(MvpSeatView.AceSvgaUrl, (ace.drawable as SVGADrawable).videoItem.source)

        // the MVP's avatar, once loaded, is the "avatar" image of the channel MVP animation
        val mvp = bar.findViewById<ViewGroup>(R.id.pk_channel_mvp_svga).getChildAt(0) as SVGAImageView
        var tries = 0
        // Waits up to 500 steps of 10 ms for the MVP animation view to show.
        while (mvp.visibility != View.VISIBLE && tries++ < 500) {
            Thread.sleep(10)
            idle()
        }
        clock.triggerActions()
        // the animation starts on the main thread and clears its drawable when it ends
        while (mvp.drawable !is SVGADrawable && tries++ < 1000) shadowOf(Looper.getMainLooper()).runOneTask()
        val played = mvp.drawable as SVGADrawable
        assertEquals(OPPKChannelMvpSvgaModule.SvgaUrl, played.videoItem.source)
        // The loaded avatar fills the animation's "avatar" image and no other dynamic image.
        assertEquals(setOf("avatar"), played.dynamicItem.dynamicImages.keys)
    }
}
