package com.teldafen.mobile.meipai.guard

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.MeipaiFansRoom
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.guard.guardbuy.GuardBuyDialog
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl
import com.yy.android.sniper.api.darts.Darts
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pay.PayComponentDelegation
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MeipaiFansBackend

/** The guard buy dialog as the guard list opens it, with its two combos, against the stand-in guard and pay services. */
@RunWith(RobolectricTestRunner::class)
class MeipaiGuardBuyTest {
    private val guardCore = MPGuardCoreImpl()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MeipaiFansRoom.enter(1001, TestScheduler(), mapOf(
                IMPGuardCore::class.java to Darts<IMPGuardCore, MPGuardCoreImpl>(true) { guardCore }))
        LoginUtil.onUnionLogin(OauthToken("mp1001", "token", "", "", 0, 0, 0, "", ""))
        PayComponentDelegation.instances.opened.clear()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        guardCore.onEventUnBind()
        MeipaiFansRoom.leave()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openBuyDialog(): View {
        GuardBuyDialog.showBuyDialog(activity)
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<GuardBuyDialog>().single().view!!
    }

    private fun confirm() {
        val ask = activity.supportFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().last()
        ask.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
    }

    @Test
    fun buyingTheExaltedComboWithoutDiamondsOffersARecharge() {
        val dialog = openBuyDialog()
        assertEquals("3000", dialog.findViewById<TextView>(R.id.guard_exalted_price).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.guard_to_buy).visibility)
        dialog.findViewById<View>(R.id.guard_exalted_package).performClick()
        assertEquals("尊贵守护标识", dialog.findViewById<TextView>(R.id.privilege_guard_name).text.toString())
        dialog.findViewById<View>(R.id.guard_to_buy_btn).performClick()
        idle()
        confirm()
        confirm()
        assertEquals(listOf("recharge"), PayComponentDelegation.instances.opened)
        assertTrue(MeipaiFansBackend.GUARDS.isEmpty())
    }

    @Test
    fun aPaidNormalComboMakesTheUserAGuard() {
        MeipaiFansBackend.DIAMONDS[1001L] = 1000L
        val dialog = openBuyDialog()
        dialog.findViewById<View>(R.id.guard_to_buy_btn).performClick()
        idle()
        confirm()
        assertEquals("1", MeipaiFansBackend.GUARDS[2002L]!!.single()["type"])
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<GuardBuyDialog>().isEmpty())
    }

    @Test
    fun aGuardIsOfferedARenewalWithItsExpiry() {
        MeipaiFansBackend.GUARDS[2002L] = mutableListOf(mapOf("uid" to "1001", "type" to "1", "expireTime" to "2030-01-01 00:00"))
        guardCore.queryUserGuardInfo(2002)
        idle()
        val dialog = openBuyDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.guard_to_renew).visibility)
        assertEquals("守护将于2030-01-01到期", dialog.findViewById<TextView>(R.id.guard_expire_time).text.toString())
    }
}
