/*
 * Sends the PK follow request through IOppoSubscribeCore instead of ISubscribeCore. On success,
 * focused() hides the button on the main thread; a failure is only logged.
 */
package com.teldafen.mobile.oppo.pk.module

import com.teldafen.mobile.heytap.pk.module.OPPKFocusModule
import com.teldafen.mobile.oppo.core.IOppoSubscribeCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * OPPO PK 关注：经 OPPO 的关注服务关注对方主播
 */
class SelviVanFocusModule : OPPKFocusModule() {
    override fun focus(anchorUid: Long) {
        // The request goes into the base's mDisposables, so the base onDestroy cancels it if it is
        // still pending.
        mDisposables.add(ICoreManagerBase.getCore(IOppoSubscribeCore::class.java).requestSubscribe(1, anchorUid.toString(), "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ focused() }, { MLog.error(TAG, "focus $anchorUid error: $it") }))
    }
}
