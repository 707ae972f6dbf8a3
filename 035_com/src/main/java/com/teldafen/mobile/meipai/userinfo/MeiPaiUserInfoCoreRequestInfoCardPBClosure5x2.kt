/*
 * Logs a failure of the repeated info-card request only; it signals no emitter.
 */
package com.teldafen.mobile.meipai.userinfo

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object MeiPaiUserInfoCoreRequestInfoCardPBClosure5x2 : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        MLog.error("MeiPaiUserInfoCore", "requestInfoCardPB one more error", it)
    }
}
