package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPUserInfo
import io.reactivex.SingleEmitter

/**
 * A waiter still left when the disposed request's key is removed gets an error.
 */
internal object MeiPaiUserInfoCoreRequestInfoCardPBClosure5x3 : (SingleEmitter<MPUserInfo>) -> Unit {

    override fun invoke(it: SingleEmitter<MPUserInfo>) {
        it.tryOnError(RuntimeException("requestInfoCardPB disposed"))
    }
}
