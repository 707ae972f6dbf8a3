/*
 * Back-key handling for the audience fans-club dialog.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

/**
 * 返回键先收起打开着的勋章管理页，收起后才关闭粉丝团面板
 */
internal class DialogKeyListener(private val dialog: AudienceFansClubDialog) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-up of back is handled, and only while the manager layout is visible and
        // closeLayoutFansManager is false. Pressing the layout's back image reuses its own close
        // path, and returning true consumes the key so the dialog stays open.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
                && dialog.mLayoutFansManager?.visibility == View.VISIBLE && !dialog.closeLayoutFansManager) {
            dialog.mLayoutFansManager?.mImageBack?.performClick()
            return true
        }
        return false
    }
}
