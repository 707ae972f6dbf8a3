/*
 * Tests the guard purchase flow from the audience room. openBuyDialog opens the room, taps the
 * program bar's guard icon, then a button in the guard list, and returns the buy dialog's view.
 * confirm taps OK on the newest ok/cancel dialog. Each test sets DIAMONDS, GUARDS or GUARD_CONFS
 * before opening the dialog, and tearDown resets them along with the login.
 */
package com.teldafen.mobile.meipai.guard

import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.guard.guardbuy.GuardBuyDialog
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pay.PayComponentDelegation
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.MeipaiFansBackend

/** The guard buy dialog as the guard list of the audience room's program bar opens it, with its two combos, against the stand-in guard and pay services. */
class MeipaiGuardBuyTest : MeipaiTestBase() {
    override val uid = 1001L
    /**
     * Set by openBuyDialog, so confirm works only after it has run.
     */
    private lateinit var room: LiveRoomActivity

    @Before
    fun services() {
        MeipaiFansBackend.start()
        LoginUtil.onUnionLogin(OauthToken("mp1001", "token", "", "", 0, 0, 0, "", ""))
        // Cleared so the recharge assertion sees only this test's opens.
        PayComponentDelegation.instances.opened.clear()
    }

    @After
    fun tearDown() {
        LoginUtil.onUnionLogin(null)
        MeipaiFansBackend.reset()
    }

    /** The program bar's guard icon, then the list's buy (or renew) button. */
    private fun openBuyDialog(button: Int = R.id.guard_to_buy_btn): View {
        // GUARDS entries are keyed by this top-mic anchor, 2002.
        room = openRoom(channel = ChannelInfo(50, 50, "mp").apply { topMicUid = 2002 })
        room.component(MeiPaiProgramInfoComponent::class.java).view!!.findViewById<View>(R.id.mImgSouhuTianTuan).performClick()
        idle()
        room.supportFragmentManager.fragments.filterIsInstance<GuardListDialog>().single().view!!.findViewById<View>(button).performClick()
        idle()
        return room.supportFragmentManager.fragments.filterIsInstance<GuardBuyDialog>().single().view!!
    }

    private fun confirm() {
        // last(), because a follow-up confirmation stacks above the earlier one.
        val ask = room.supportFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().last()
        ask.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
    }

    @Test
    fun buyingTheExaltedComboWithoutDiamondsOffersARecharge() {
        val dialog = openBuyDialog()
        // The exalted combo costs 3000, and this user has no diamonds.
        assertEquals("3000", dialog.findViewById<TextView>(R.id.guard_exalted_price).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.guard_to_buy).visibility)
        dialog.findViewById<View>(R.id.guard_exalted_package).performClick()
        assertEquals("尊贵守护标识", dialog.findViewById<TextView>(R.id.privilege_guard_name).text.toString())
        dialog.findViewById<View>(R.id.guard_to_buy_btn).performClick()
        idle()
        confirm()
        // Two OK taps: a second confirmation comes before the recharge page opens.
        confirm()
        assertEquals(listOf("recharge"), PayComponentDelegation.instances.opened)
        assertTrue(MeipaiFansBackend.GUARDS.isEmpty())
    }

    @Test
    fun aPaidNormalComboMakesTheUserAGuard() {
        // 1000 matches the normal combo's price, which the dialog uses without a tap.
        MeipaiFansBackend.DIAMONDS[1001L] = 1000L
        val dialog = openBuyDialog()
        dialog.findViewById<View>(R.id.guard_to_buy_btn).performClick()
        idle()
        confirm()
        // One guard record of type "1" is stored for the anchor.
        assertEquals("1", MeipaiFansBackend.GUARDS[2002L]!!.single()["type"])
        // A successful purchase dismisses the buy dialog.
        assertTrue(room.supportFragmentManager.fragments.filterIsInstance<GuardBuyDialog>().isEmpty())
    }

    @Test
    fun aConfigWithOnlyTheNormalComboStillShowsItsPrice() {
        // Drops the second combo entry from the config.
        MeipaiFansBackend.GUARD_CONFS.removeAt(1)
        assertEquals("1000", openBuyDialog().findViewById<TextView>(R.id.guard_normal_price).text.toString())
    }

    @Test
    fun aGuardIsOfferedARenewalWithItsExpiry() {
        // An existing guard record for 1001 makes the list offer renewal.
        MeipaiFansBackend.GUARDS[2002L] = mutableListOf(mapOf("uid" to "1001", "type" to "1", "expireTime" to "2030-01-01 00:00"))
        val dialog = openBuyDialog(R.id.guard_to_renew_btn)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.guard_to_renew).visibility)
        // Only the date part of expireTime is shown, without the time of day.
        assertEquals("守护将于2030-01-01到期", dialog.findViewById<TextView>(R.id.guard_expire_time).text.toString())
    }
}
