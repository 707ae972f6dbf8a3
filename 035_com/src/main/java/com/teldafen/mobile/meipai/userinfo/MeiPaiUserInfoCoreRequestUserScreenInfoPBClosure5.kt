/*
 * Action that checks the waiting-request entry for this uid under the MPChatUserInfo key when it
 * runs, logging a doOnDispose message first. Depending on that entry, it either removes the
 * emitter mapping or starts a fresh requestUserScreenInfoPB for the same uid.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Action

internal class MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure5(private val targetUid: Long) : Action {

    // Clears the emitter entry when nobody is waiting, otherwise issues one more request.
    override fun run() {
        MLog.info("MeiPaiUserInfoCore", "requestUserScreenInfoPB doOnDispose")
        val key = MeiPaiUserInfoCore.generateKey(targetUid, MPChatUserInfo::class.java)
        val waiting = MeiPaiUserInfoCore.waittingRequest.get(key)

        // Only an entry that is present but empty takes this branch; a null entry or one that
        // still has waiters leads to another request.
        if (waiting != null && waiting.size == 0) {
            MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPChatUserInfo::class.java), MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure5x3)
            return
        }

        MLog.info("MeiPaiUserInfoCore", "requestUserScreenInfoPB need to request one more")
        // The new request reports to 5x1 and 5x2, and the returned Disposable is dropped.
        MeiPaiUserInfoCore.requestUserScreenInfoPB(targetUid).subscribe(MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure5x1, MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure5x2)
    }
}
