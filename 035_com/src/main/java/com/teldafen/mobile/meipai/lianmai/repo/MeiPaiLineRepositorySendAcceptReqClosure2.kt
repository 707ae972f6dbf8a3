/*
 * Error consumer that only logs a failed accept request; it neither rethrows nor recovers.
 */
package com.teldafen.mobile.meipai.lianmai.repo

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object MeiPaiLineRepositorySendAcceptReqClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        MLog.error("LineInviteRepo", "send accept error = $t")
    }
}
