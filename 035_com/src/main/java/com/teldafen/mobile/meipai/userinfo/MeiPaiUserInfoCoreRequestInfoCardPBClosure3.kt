package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import io.reactivex.functions.Consumer

/**
 * Hands the result to the requests that were merged into this one.
 */
internal class MeiPaiUserInfoCoreRequestInfoCardPBClosure3(private val targetUid: Long) : Consumer<MPPersonalCardUserInfo> {

    override fun accept(info: MPPersonalCardUserInfo) {
        MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPPersonalCardUserInfo::class.java)) { it.onSuccess(info) }
    }
}
