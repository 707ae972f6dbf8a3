package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * The repeated request has served the waiters (through its own doOnSuccess); only logged here.
 */
internal object MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure5x1 : Consumer<MPChatUserInfo> {

    override fun accept(it: MPChatUserInfo) {
        MLog.info("MeiPaiUserInfoCore", "requestUserScreenInfoPB one more success, uid = ${it.uid}")
    }
}
