package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import io.reactivex.functions.Consumer

/**
 * Hands the result to the requests that were merged into this one.
 */
internal class MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure3(private val targetUid: Long) : Consumer<MPBasicUserInfo> {

    override fun accept(info: MPBasicUserInfo) {
        MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPBasicUserInfo::class.java)) { it.onSuccess(info) }
    }
}
