/*
 * Exit hook for a live session. With state 0 it returns false and does nothing. Otherwise it shows
 * a confirm dialog and returns true so the exit waits on the user.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog

import android.content.Context
import android.support.v4.app.FragmentManager
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yymobile.core.ICoreManagerBase

/**
 * PK 中关闭直播：先确认，确定后结束 PK 再退出
 */
class PKCloseLiveExitIntercep : ExitInterceptor() {
    override var level: Int = 1

    override fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean {
        val core = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)
        if (core.pkStatusInfo.state == 0) {
            return false
        }
        MeipaiOkCancelDialog.create("", "正在PK中，结束直播将视为投降，确定结束吗？", "结束", "取消",
                object : OkCancelDialogListener {
                    override fun onOk() {
                        core.reqStopPk()
                        // The stop is requested before onExit runs; cancel calls neither, so the
                        // live continues.
                        onExit()
                    }

                    override fun onCancel() {}
                }).show(fragmentManager, "PK_CLOSE_LIVE")
        return true
    }
}
