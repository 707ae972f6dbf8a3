/*
 * Listens on RxBus for channel-join success and, after each join, queries the online devices of
 * the logged-in uid and passes the result to MPMultiLoginChecker.multiLoginAction. start and stop
 * bracket the single subscription held in disposable; start can be called repeatedly because it
 * first disposes any earlier one.
 */
package com.teldafen.mobile.meipai.login

import com.teldafen.mobile.magnet.core.login.OnLineInfoCallback
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.disposables.Disposable

/**
 * 观众进频道后查询当前账号的在线设备，多于一个时由 MPMultiLoginChecker 提示并退出直播间
 */
class MPAudienceMultiLoginChecker {

    /**
     * Null before start and after stop.
     */
    private var disposable: Disposable? = null

    fun start() {
        stop()
        disposable = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
            .subscribe({ check() }, RxUtils.errorConsumer(TAG))
    }

    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    private fun check() {
        // Without login there is no account to check, so the query is skipped.
        if (!LoginUtil.isLogined()) return
        Magnet.getOnLineInfo(LoginUtil.getUid(), object : OnLineInfoCallback {
            override fun onSuccess(info: OnLineInfo) {
                MLog.info(TAG, "online info: $info")
                // Every successful result is forwarded whatever its item count; the multi-login
                // decision is left to multiLoginAction.
                MPMultiLoginChecker.multiLoginAction(info)
            }

            // Failures are only logged; nothing else happens for this join.
            override fun onFail(errorCode: Int, errorMsg: String?) {
                MLog.error(TAG, "getOnLineInfo failed: code = $errorCode, msg = $errorMsg")
            }
        })
    }

    companion object {
        private const val TAG = "MPAudienceMultiLoginChecker"
    }
}
