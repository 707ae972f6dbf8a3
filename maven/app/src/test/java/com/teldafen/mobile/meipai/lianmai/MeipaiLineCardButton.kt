package com.teldafen.mobile.meipai.lianmai

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi

/** 个人卡片的连麦按钮：由 MPLinePresenterFactory 交给 MPInviterManager / MPInviteeManager 创建 */
class CardButton(override val uid: Long, override val context: FragmentActivity) : MPLineInviterEntranceUi {
    val button = TextView(context)
    override fun showEntrance(): View = button.apply { visibility = View.VISIBLE }
    override fun hideEntrance(): View = button.apply { visibility = View.GONE }
    override fun setEntranceState(text: CharSequence, enable: Boolean) {
        button.text = text
        button.isEnabled = enable
    }
}
