/*
 * Blocks going live when the account is online elsewhere. preCheck asks Magnet for the current
 * uid's online entries and fails with MultiLoginException when there is more than one.
 * onStartLiveFail turns that error into a notice dialog.
 */
package com.teldafen.mobile.yyanchor.core.loginchecker

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.magnet.core.login.OnLineInfoCallback
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkDialog
import com.yy.mobile.util.log.MLog
import io.reactivex.Single

/**
 * 开播前检查：当前账号已在其他设备登录时不能开播，提示后不开播
 */
open class YYAnchorMultiLoginChecker : StartLiveCheckCore {

    class MultiLoginException(val info: OnLineInfo) : RuntimeException("multi login: $info")

    override fun preCheck(): Single<Boolean> = Single.create { emitter ->
        Magnet.getOnLineInfo(LoginUtil.getUid(), object : OnLineInfoCallback {
            override fun onSuccess(info: OnLineInfo) {
                // For example, two online entries give an error, while one or none give true.
                if (info.onLineItems.size > 1) emitter.onError(MultiLoginException(info)) else emitter.onSuccess(true)
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                // A failed lookup does not block going live: it is logged and the check passes.
                MLog.error(TAG, "getOnLineInfo failed: code = $errorCode, msg = $errorMsg")
                emitter.onSuccess(true)
            }
        })
    }

    override fun onStartLiveFail(e: Throwable): Boolean {
        // Returns false for any other error. For this error it returns true even when no usable
        // FragmentActivity is there to show the dialog.
        if (e !is MultiLoginException) return false
        (GlobalActivityManager.getCurrentActivity() as? FragmentActivity)?.takeIf { !it.isFinishing }?.let {
            DialogLinkManager(it).showDialog(OkDialog("当前账号已在其他设备登录，无法开播，如非本人操作请及时更改密码。", "知道了", 0, true, null))
        }
        return true
    }

    companion object {
        private const val TAG = "YYAnchorMultiLoginChecker"
    }
}
