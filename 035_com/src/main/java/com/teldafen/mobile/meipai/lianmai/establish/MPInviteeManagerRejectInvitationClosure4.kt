/*
 * Logs a failed reject request's throwable under the MPInviteeManager tag, then forwards it to the
 * optional rejectFail callback.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal class MPInviteeManagerRejectInvitationClosure4(private val rejectFail: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        MLog.error("MPInviteeManager", error)
        rejectFail?.invoke(error)
    }
}
