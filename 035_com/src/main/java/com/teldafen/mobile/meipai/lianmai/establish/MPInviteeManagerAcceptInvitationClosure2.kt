/*
 * Logs a failed accept request's throwable under the MPInviteeManager tag, then forwards it to the
 * optional acceptFail callback.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal class MPInviteeManagerAcceptInvitationClosure2(private val acceptFail: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        MLog.error("MPInviteeManager", error)
        acceptFail?.invoke(error)
    }
}
