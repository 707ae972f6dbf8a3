/*
 * Handles the yiqibo plugin click. The click is consumed only when an activity is given and the
 * plugin name matches; showYiqiboEntry then registers that activity with YiQiBoUtil and decides
 * what to open. With a non-empty session and a known connecting user, it opens the connecting
 * dialog in the connected state. Otherwise it asks the core for permission, then opens the entry
 * panel or shows a no-permission toast.
 */
package com.teldafen.mobile.translianmai.spdt

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.translianmai.component.YiQiBoConnectingComponent
import com.teldafen.mobile.translianmai.component.YiQiBoEntryComponent
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept
import com.yy.mobile.ui.plugincenter.presenter.SpdtPluginIntercept
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase

/**
 * 插件中心的“一起播”入口：连麦中打开连麦状态弹窗，否则有连麦权限时打开邀请设置面板
 */
class TransLianmaiPluginIntercept : SpdtPluginIntercept, YiqiboPluginIntercept {
    companion object {
        const val TAG = "TransLianmaiPluginIntercept"
    }

    override fun interceptPluginClick(activity: FragmentActivity?, pluginName: String?): Boolean {
        if (activity == null || pluginName != YiqiboPluginIntercept.YIQIBO) return false
        showYiqiboEntry(activity)
        return true
    }

    override fun showYiqiboEntry(activity: FragmentActivity?) {
        activity ?: return
        // Makes this activity the one YiQiBoUtil hands out, so dialogs opened later from here find
        // it even before any resume callback.
        YiQiBoUtil.attach(activity)
        val core = ICoreManagerBase.getCore(ITransLianmaiCore::class.java)
        val info = core.connectingUserInfo
        if (core.session.isNotEmpty() && info != null) {
            YiQiBoConnectingComponent().apply {
                arguments = Bundle().apply {
                    putParcelable(YiQiBoUtil.KEY_ANCHOR_INFO, info)
                    // Enter type 3 is the connected state in the connecting dialog's view model.
                    putInt(YiQiBoUtil.KEY_ENTER_TYPE, 3)
                }
            }.show(activity.supportFragmentManager, YiQiBoConnectingComponent.TAG)
        } else {
            core.checkAuth().subscribe({
                if (it) YiQiBoEntryComponent().show(activity.supportFragmentManager, YiQiBoEntryComponent.TAG)
                else SingleToastUtil.showToast("你还没有一起播的连麦权限")
            }, RxUtils.errorConsumer(TAG))
        }
    }
}
