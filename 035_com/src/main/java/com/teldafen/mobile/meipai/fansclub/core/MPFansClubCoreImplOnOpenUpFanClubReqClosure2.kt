package com.teldafen.mobile.meipai.fansclub.core

import io.reactivex.functions.Consumer

// Error handler for the open-up fan club request; errors are ignored.
internal object MPFansClubCoreImplOnOpenUpFanClubReqClosure2 : Consumer<Throwable> {
    /**
     * Failures of the open-up request are swallowed here, so the caller sees neither an error nor
     * a retry.
     */
    override fun accept(tr: Throwable) {
    }
}
