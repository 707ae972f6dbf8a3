package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import io.reactivex.functions.Consumer

/**
 * Hands the result to the requests that were merged into this one.
 */
internal class MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure3(private val targetUid: Long) : Consumer<MPChatUserInfo> {

    override fun accept(info: MPChatUserInfo) {
        MeiPaiUserInfoCore.removeEmitterFromMap(MeiPaiUserInfoCore.generateKey(targetUid, MPChatUserInfo::class.java)) { it.onSuccess(info) }
    }
}
