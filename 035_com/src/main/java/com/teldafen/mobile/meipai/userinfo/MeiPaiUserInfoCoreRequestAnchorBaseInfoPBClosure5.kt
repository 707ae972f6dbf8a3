package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Action

/**
 * Runs when the anchor base-info request stream is disposed: the key is removed so that the next
 * caller sends again, and the requests merged into this one get an error.
 */
internal class MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure5(private val targetUid: Long) : Action {

    override fun run() {
        MLog.info("MeiPaiUserInfoCore", "requestAnchorBaseInfoPB doOnDispose")
        MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPBasicUserInfo::class.java)) {
            it.tryOnError(RuntimeException("requestAnchorBaseInfoPB disposed"))
        }
    }
}
