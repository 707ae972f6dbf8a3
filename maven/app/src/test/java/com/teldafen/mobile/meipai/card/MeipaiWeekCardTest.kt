/*
 * Drives the week and month card panel through the audience room's own UI, against a fake card
 * backend. setUp clicks the toolbar's gift button, asks the gift component for the week card, and
 * then takes the panel singleton. The helpers look cards up by view id, click and idle the looper,
 * and pick the newest confirm dialog. The backend's BALANCES and CARDS maps and the pay
 * delegation's rechargeShown counter are static state. Assertions read them, and tearDown resets
 * them after the panel is gone.
 */
package com.teldafen.mobile.meipai.card

import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.dialog.ConfirmDialog
import com.teldafen.mobile.meipai.card.view.WeekCardView
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.yy.mobile.RxBus
import com.yy.mobile.pay.PayComponentDelegation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import server.MeipaiWeekCardBackend

class MeipaiWeekCardTest : MeipaiTestBase() {

    private lateinit var panel: WeekCardComponent

    @Before
    fun setUp() {
        // Started before the room and the panel open, so the panel's requests during this setUp
        // reach it.
        MeipaiWeekCardBackend.start()
        // 观众工具栏的礼物按钮打开礼物面板，面板里的周卡项打开周卡礼包
        val toolbar = openRoom().component(MeiPaiInteractiveComponent::class.java)
        toolbar.view!!.findViewById<View>(R.id.meipai_gift_button).performClick()
        // Lets the click's posted work run, so the GiftComponent fragment exists before it is
        // looked up by tag.
        idle()
        (toolbar.fragmentManager!!.findFragmentByTag("GiftComponent") as GiftComponent).showWeekCard()
        idle()
        // Taken from the component's instance() after the panel is shown, not from a fragment
        // manager.
        panel = WeekCardComponent.instance()
    }

    @After
    fun tearDown() {
        // The panel is dismissed and the looper idled before the static backend state is cleared,
        // so nothing the panel still does in this test sees empty maps.
        panel.dismissAllowingStateLoss()
        idle()
        MeipaiWeekCardBackend.BALANCES.clear()
        MeipaiWeekCardBackend.CARDS.clear()
        PayComponentDelegation.getInstances().rechargeShown = 0
    }

    /**
     * A getter, so each access finds the fragment currently in the container; the buy test
     * re-reads cards after the panel refreshes.
     */
    private val content get() = panel.childFragmentManager.findFragmentById(R.id.week_card_content_container) as WeekCardContentComponent

    private fun card(id: Int) = content.view!!.findViewById<WeekCardView>(id)

    private fun text(card: WeekCardView, id: Int) = card.findViewById<TextView>(id).text.toString()

    /**
     * A refused purchase adds a fresh dialog on top of the old one, so the last ConfirmDialog is
     * the newest.
     */
    private fun confirm(fm: FragmentManager): ConfirmDialog = fm.fragments.filterIsInstance<ConfirmDialog>().last()

    private fun click(card: WeekCardView, id: Int) {
        card.findViewById<TextView>(id).performClick()
        idle()
    }

    private fun ok(dialog: ConfirmDialog) {
        dialog.view!!.findViewById<TextView>(R.id.week_card_confirm_ok).performClick()
        idle()
    }

    @Test
    fun panelOffersBothCardsAndAShortBalanceOpensTheRecharge() {
        val week = card(R.id.weekCardView)
        assertEquals("周卡礼包", text(week, R.id.week_card_title))
        assertEquals("520", text(week, R.id.weekCardPrice))
        assertEquals("月卡礼包", text(card(R.id.monthCardView), R.id.week_card_title))
        click(week, R.id.weekCardBuy)
        val dialog = confirm(panel.childFragmentManager)
        assertEquals("你的金钻不足，充值后才可购买哦~", dialog.view!!.findViewById<TextView>(R.id.week_card_confirm_title).text)
        ok(dialog)
        assertEquals(1, PayComponentDelegation.getInstances().rechargeShown)
        assertTrue(MeipaiWeekCardBackend.CARDS.isEmpty())
    }

    @Test
    fun paidCardIsBoughtThenClaimedOncePerDay() {
        // The server's balance and the client's cached balance both need to be set. The client
        // decides on its copy before asking, and the server then checks and charges its own.
        MeipaiWeekCardBackend.BALANCES[uid] = 1000L
        // 支付核心查询余额后发出
        RxBus.getDefault().post(BalancesEvent(0, 1000L))
        idle()
        click(card(R.id.weekCardView), R.id.weekCardBuy)
        ok(confirm(panel.childFragmentManager))
        // 1000 minus the shown week price of 520 leaves 480 on the server.
        assertEquals(480L, MeipaiWeekCardBackend.BALANCES[uid])
        // Exactly one receive fragment opens after purchase, listing the gifts just granted.
        val received = content.childFragmentManager.fragments.filterIsInstance<WeekCardRreceiveComponent>().single()
        assertEquals(listOf("玫瑰"), received.gifts.map { it.name })
        // 刷新后是领取布局
        val week = card(R.id.weekCardView)
        assertEquals("领取", text(week, R.id.weekCardGet))
        assertEquals("剩余天数:7", text(week, R.id.text_remain_receive_days))
        click(week, R.id.weekCardGet)
        assertEquals("今日已领取", text(week, R.id.weekCardGet))
        assertFalse(week.findViewById<TextView>(R.id.weekCardGet).isEnabled)
        assertEquals("60/420金币", text(week, R.id.text_receive_compare_to_all_coin))
        assertEquals(listOf(6, 1, 1), MeipaiWeekCardBackend.CARDS["$uid/1"]!!.toList())
    }

    @Test
    fun purchaseRefusedByTheServerShowsItsMessageAndAsksAgain() {
        // 客户端余额未刷新（仍以为够），服务端余额为 0
        RxBus.getDefault().post(BalancesEvent(0, 5000L))
        idle()
        // The client believes 5000 is available, so the month card passes the client check. The
        // server has no balance for this uid and refuses.
        click(card(R.id.monthCardView), R.id.weekCardBuy)
        ok(confirm(panel.childFragmentManager))
        assertEquals("金钻不足", ShadowToast.getTextOfLatestToast())
        // The newest dialog is a fresh purchase confirmation for the same card, after the server's
        // toast.
        assertEquals("确认购买月卡", confirm(panel.childFragmentManager).view!!.findViewById<TextView>(R.id.week_card_confirm_title).text)
        assertTrue(MeipaiWeekCardBackend.CARDS.isEmpty())
    }

    @Test
    fun rulesPageListsTheServersDescriptionNumberedAndBackClosesIt() {
        panel.view!!.findViewById<View>(R.id.week_card_rules).performClick()
        idle()
        val rules = panel.childFragmentManager.findFragmentById(R.id.week_card_instruction_container) as WeekCardInstructionComponent
        // The server's description comes back as lines numbered "1.", "2." and each followed by a
        // newline.
        assertEquals("1.购买后立即获得礼包，之后每天可领取一次\n2.周卡 7 天，月卡 30 天\n",
                rules.view!!.findViewById<TextView>(R.id.descriptionText).text.toString())
        assertEquals(View.GONE, rules.view!!.findViewById<View>(R.id.instructionError).visibility)
        rules.view!!.findViewById<View>(R.id.image_back).performClick()
        idle()
        // Back removes the rules fragment from its container, so the lookup finds nothing.
        assertEquals(null, panel.childFragmentManager.findFragmentById(R.id.week_card_instruction_container))
    }
}
