package com.teldafen.mobile.meipai.dialog

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.factory.Meipai1156056247SpdtFactory
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeipaiDialogTest {

    private lateinit var activity: FragmentActivity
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
        // 与 meipai 的 Darts 代理相同的登记: IUnionDialogCore -> DialogCoreImpl
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): MutableMap<Class<*>, Darts<*, *>> =
                hashMapOf(IUnionDialogCore::class.java to Darts<Any, Any>(true) { DialogCoreImpl() })

            override fun getDartsFactoryName() = "meipai"
        })
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
    }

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
        assertTrue(activity.supportFragmentManager.fragments.none { it is MeipaiBaseDialog })
    }

    @Test
    fun notCancelableDialogKeepsBackKeyAndHidesEmptyTitle() {
        ICoreManagerBase.getCore(IUnionDialogCore::class.java).showOkCancelDialog(
            activity.supportFragmentManager, "", "禁言", "确定", "取消", false, false, okCancel)
        val dialog = shown()
        assertEquals(View.GONE, dialog.view!!.findViewById<View>(R.id.title).visibility)
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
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
        System.setProperty(Spdt.FLAVOR_PROPERTY, "VIVO")
        assertNull(Meipai1156056247SpdtFactory().create())

        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        val util = Meipai1156056247SpdtFactory().create()!!
        util.showOkCancelDialog(DialogLinkManager(activity), activity, "开启定位?", false, okCancel)
        val dialog = shown()
        assertEquals("确定", dialog.text(R.id.btn_ok).text)
        assertEquals("开启定位?", dialog.text(R.id.message).text)
        dialog.text(R.id.btn_ok).performClick()
        assertEquals(listOf("ok"), answers)
    }
}
