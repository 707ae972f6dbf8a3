/*
 * Checks that dialogs requested through IUnionDialogCore, the spdt factory's dialog util and the
 * multi-login check come up as MeipaiBaseDialog fragments with the given texts and report the
 * button pressed. Each test uses the bare FragmentActivity from setUp. shown() idles the main
 * looper and finds the single dialog; the test then clicks a button and reads the answers list
 * filled by okCancel. The multi-login test is the only one that signs in and opens a live room.
 * tearDown logs out and resets AuthServer so its account and devices do not reach other tests.
 */
package com.teldafen.mobile.meipai.dialog

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.magnet.MagnetRun
import com.teldafen.mobile.magnet.Result
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.factory.Meipai1156056247SpdtFactory
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.udbauth.AuthServer
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MeipaiDialogTest : MeipaiTestBase() {

    private lateinit var activity: FragmentActivity
    /**
     * okCancel appends "ok" or "cancel" here, so each test can assert which callback ran and how
     * many times.
     */
    private val answers = mutableListOf<String>()

    private val okCancel = object : OkCancelDialogListener {
        override fun onCancel() {
            answers.add("cancel")
        }

        override fun onOk() {
            answers.add("ok")
        }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        if (Magnet.isLogin()) Magnet.logout()
        AuthServer.reset()
    }

    /**
     * Idling first lets the pending fragment transaction commit; single() fails if no dialog, or
     * more than one, is shown.
     */
    private fun shown(): MeipaiBaseDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<MeipaiBaseDialog>().single()
    }

    private fun MeipaiBaseDialog.text(id: Int) = view!!.findViewById<TextView>(id)

    @Test
    fun unionDialogCoreShowsMeipaiOkCancelDialogAndAnswersOk() {
        ICoreManagerBase.getCore(IUnionDialogCore::class.java).showOkCancelDialog(
            activity.supportFragmentManager, "提示", "确定要离开吗", "离开", "留下", okCancel)
        val dialog = shown()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("提示", dialog.text(R.id.title).text)
        assertEquals("确定要离开吗", dialog.text(R.id.message).text)
        assertEquals("留下", dialog.text(R.id.btn_cancel).text)

        dialog.text(R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ok"), answers)
        // After OK the dialog fragment is removed from the manager, not just hidden.
        assertTrue(activity.supportFragmentManager.fragments.none { it is MeipaiBaseDialog })
    }

    @Test
    fun notCancelableDialogKeepsBackKeyAndHidesEmptyTitle() {
        // The overload with two false flags gives a dialog that is not cancelable, and the empty
        // title leaves the title view GONE.
        ICoreManagerBase.getCore(IUnionDialogCore::class.java).showOkCancelDialog(
            activity.supportFragmentManager, "", "禁言", "确定", "取消", false, false, okCancel)
        val dialog = shown()
        assertEquals(View.GONE, dialog.view!!.findViewById<View>(R.id.title).visibility)
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // Back goes straight to the dialog's onKeyUp; the dialog stays showing and no answer is
        // recorded until the cancel button is clicked.
        dialog.dialog!!.onKeyUp(KeyEvent.KEYCODE_BACK, back)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)

        dialog.text(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), answers)
    }

    @Test
    fun okDialogWithoutLabelUsesDefaultLabel() {
        var ok = 0
        // No button label is passed, so the OK button falls back to "确认".
        ICoreManagerBase.getCore(IUnionDialogCore::class.java).showOkDialog(
            activity.supportFragmentManager, "直播结束", "主播已下播", object : OkDialogListener {
                override fun onOk() {
                    ok++
                }
            })
        val dialog = shown()
        assertEquals("直播结束", dialog.text(R.id.ok_dialog_title).text)
        assertEquals("确认", dialog.text(R.id.ok_dialog_btn_ok).text)
        dialog.text(R.id.ok_dialog_btn_ok).performClick()
        assertEquals(1, ok)
    }

    @Test
    fun spdtDialogUtilIsMeipaisOnlyForMeipaiFlavor() {
        // The factory reads this system property: under the first flavor create() returns null,
        // under the second it returns a util whose dialogs are MeipaiBaseDialog.
        System.setProperty(Spdt.FLAVOR_PROPERTY, "VIVO")
        assertNull(Meipai1156056247SpdtFactory().create())

        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        val util = Meipai1156056247SpdtFactory().create()!!
        // No button labels are passed here, so OK shows its default "确定".
        util.showOkCancelDialog(DialogLinkManager(activity), activity, "开启定位?", false, okCancel)
        val dialog = shown()
        assertEquals("确定", dialog.text(R.id.btn_ok).text)
        assertEquals("开启定位?", dialog.text(R.id.message).text)
        dialog.text(R.id.btn_ok).performClick()
        assertEquals(listOf("ok"), answers)
    }

    @Test
    fun aSecondDeviceOnTheAccountEndsTheWatchOnTheNextJoin() {
        MagnetRun.start()
        val account = AuthServer.addAccount("mp-multi", "pw", "nick")
        Magnet.passwordLogin("mp-multi", "pw", Result())
        shadowOf(Looper.getMainLooper()).idle()
        // A second online device is added for the same account, with an app id made from APPID by
        // replacing "and" with "ip".
        AuthServer.addOnlineDevice(account.uid, MagnetRun.APPID.replace("and", "ip"), "phone-2")
        LoginUtil.onLogin(account.uid)
        val room = openRoom()
        // 观众直播间换到下一个频道
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10003L, 10003L, "next"))
        idle()

        // Joining the next channel shows the dialog tagged MultiLoginCheckDialog; its OK finishes
        // the room and leaves the channel state at No_Channel.
        val dialog = room.supportFragmentManager.findFragmentByTag("MultiLoginCheckDialog") as MeipaiBaseDialog
        dialog.text(R.id.ok_dialog_btn_ok).performClick()
        assertTrue(room.isFinishing)
        assertEquals(ChannelState.No_Channel, ICoreManagerBase.getChannelLinkCore().channelState)
    }
}

