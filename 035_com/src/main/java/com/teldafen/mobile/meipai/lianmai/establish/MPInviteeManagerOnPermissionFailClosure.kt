/*
 * Listener for the permission-guide dialog. OK records acceptance and opens the permission page
 * through PermissionPageUtils; Cancel records the refusal and shows a toast.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.lianmai.statistic.MPLineStatistic
import com.yy.mobile.permission.PermissionPageUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

class MPInviteeManagerOnPermissionFailClosure internal constructor(
    private val activity: FragmentActivity
) : OkCancelDialogListener {
    override fun onCancel() {
        MPLineStatistic.cancelPermissionGuideDialog()
        // The toast says authorization failed, so the line cannot be opened; nothing is retried.
        SingleToastUtil.showToast("授权失败，无法开启连麦")
    }

    override fun onOk() {
        MPLineStatistic.acceptPermissionGuideDialog()
        PermissionPageUtils(activity).jumpPermissionPage()
    }
}
