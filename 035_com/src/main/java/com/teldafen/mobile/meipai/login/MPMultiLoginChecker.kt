/*
 * Shows a one-button notice on the current foreground activity when the online info lists more
 * than one item; confirming it leaves the channel and finishes that activity. Nothing is shown
 * unless that activity is a FragmentActivity that is not finishing, because the dialog needs its
 * support fragment manager.
 */
package com.teldafen.mobile.meipai.login

import android.app.Activity
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yymobile.core.ICoreManagerBase

object MPMultiLoginChecker {

    /**
     * 行为：退出直播间、弹框不可选择
     */
    fun multiLoginAction(info: OnLineInfo) {
        val onLineItems = info.onLineItems
        // With zero or one entries this returns at once; two or more show the dialog.
        if (onLineItems.size <= 1) {
            return
        }
        var activity: Activity? = GlobalActivityManager.getCurrentActivity()
        // Other activity types are treated like no activity, so the check below returns.
        if (activity !is FragmentActivity) {
            activity = null
        }
        val context = activity as FragmentActivity?
        if (null == context || context.isFinishing) {
            return
        }
        MeipaiOkDialog
            .create(
                "",
                "当前账号已在其他设备登录，无法继续开播或观看，如非本人操作请及时更改密码。",
                "知道了",
                object : OkDialogListener {
                    override fun onOk() {
                        // If the channel link core is null, leaving is skipped, but the activity
                        // is still finished.
                        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
                        context.finish()
                    }
                })
            .show(context.getSupportFragmentManager(), "MultiLoginCheckDialog")
    }
}
