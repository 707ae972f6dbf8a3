/*
 * Action that checks the waiting-request entry for this uid under the MPPersonalCardUserInfo key
 * when it runs, logging a doOnDispose message first. Depending on that entry, it either removes
 * the emitter mapping or starts a fresh requestInfoCardPB for the same uid.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Action

internal class MeiPaiUserInfoCoreRequestInfoCardPBClosure5(private val targetUid: Long) : Action {

    // Clears the emitter entry when nobody is waiting, otherwise issues one more request.
    override fun run() {
        MLog.info("MeiPaiUserInfoCore", "requestInfoCardPB doOnDispose")
        val key = MeiPaiUserInfoCore.generateKey(targetUid, MPPersonalCardUserInfo::class.java)
        val waiting = MeiPaiUserInfoCore.waittingRequest.get(key)

        // Only an entry that is present but empty ends here; a missing entry (null) or one with
        // waiters falls through to the new request.
        if (waiting != null && waiting.size == 0) {
            MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPPersonalCardUserInfo::class.java), MeiPaiUserInfoCoreRequestInfoCardPBClosure5x3)
            return
        }

        MLog.info("MeiPaiUserInfoCore", "requestInfoCardPB need to request one more, targetUid = " + targetUid)
        // The fresh request is subscribed with 5x1 and 5x2 as its two callbacks, and the returned
        // Disposable is not kept.
        MeiPaiUserInfoCore.requestInfoCardPB(targetUid).subscribe(MeiPaiUserInfoCoreRequestInfoCardPBClosure5x1, MeiPaiUserInfoCoreRequestInfoCardPBClosure5x2)
    }
}
