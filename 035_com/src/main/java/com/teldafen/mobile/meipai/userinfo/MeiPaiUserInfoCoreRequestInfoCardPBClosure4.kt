/*
 * Error path of the info-card request. It logs the failure with the uid, then passes the error to
 * the emitters removed under the uid and MPPersonalCardUserInfo key.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * Hands the error to the requests that were merged into this one.
 */
internal class MeiPaiUserInfoCoreRequestInfoCardPBClosure4(private val targetUid: Long) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        MLog.error("MeiPaiUserInfoCore", "requestInfoCardPB error, targetUid = $targetUid", error)
        // tryOnError leaves an emitter that is already disposed alone instead of routing the error
        // to the global handler.
        MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPPersonalCardUserInfo::class.java)) { it.tryOnError(error) }
    }
}
