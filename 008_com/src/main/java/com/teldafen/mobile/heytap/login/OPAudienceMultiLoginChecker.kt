/*
 * Watches for the server's notice that this account has joined a live room on another device. When
 * the notice names the logged-in uid, it shows a dialog that cannot be cancelled and whose only
 * action button runs MultiLoginAction on the current activity. start subscribes to the ent core's
 * broadcast stream and delivers on the main thread, and stop disposes that subscription. Because
 * start calls stop first, repeated calls leave exactly one subscription.
 */
package com.teldafen.mobile.heytap.login

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.core.OPJsonMessage
import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 同一账号在其他设备进入直播间时，服务端下发通知（json {"uid":..}）；当前账号收到后提示并退出直播间。
 */
class OPAudienceMultiLoginChecker {

    /**
     * The notice has message type 3125, subtype 1, and its json body is read from message.
     */
    class MultiLoginNotify : OPJsonMessage(3125, 1)

    private var disposable: Disposable? = null

    fun start() {
        stop()
        disposable = ICoreManagerBase.getEntCore().registerBroadcast(MultiLoginNotify::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "MultiLoginNotify: $it")
                // Notices for any other uid are ignored. A body without "uid" reads as 0 through
                // optLong.
                if (JSONObject(it.message).optLong("uid") != LoginUtil.getUid()) return@subscribe
                // If the front activity is not a FragmentActivity, nothing is shown.
                val act = GlobalActivityManager.getCurrentActivity() as? FragmentActivity ?: return@subscribe
                OPCommonDialog.newInstance(
                    dialogMsgTitle = "温馨提示",
                    dialogMsg = "您的账号已在其他设备观看直播",
                    leftText = "",
                    rightText = "退出",
                    dialogRightClickable = MultiLoginAction(act),
                    dialogCancelable = false
                ).show(act.supportFragmentManager, TAG)
            }, RxUtils.errorConsumer(TAG))
    }

    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    companion object {
        private const val TAG = "OPAudienceMultiLoginChecker"
    }
}
