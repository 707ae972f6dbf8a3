package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * The repeated request has served the waiters (through its own doOnSuccess); only logged here.
 */
internal object MeiPaiUserInfoCoreRequestInfoCardPBClosure5x1 : Consumer<MPPersonalCardUserInfo> {

    override fun accept(it: MPPersonalCardUserInfo) {
        MLog.info("MeiPaiUserInfoCore", "requestInfoCardPB one more success, uid = ${it.uid}")
    }
}
