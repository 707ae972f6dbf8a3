package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPUserInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * A merged request: the emitter waits under the key until the first request's result comes.
 */
internal class MeiPaiUserInfoCoreRequestInlinedSynchronizedLambda1<T : MPUserInfo>(private val key: String) : SingleOnSubscribe<T> {

    override fun subscribe(emitter: SingleEmitter<T>) {
        synchronized(MeiPaiUserInfoCore) {
            MeiPaiUserInfoCore.putEmitterIntoMap(key, emitter as SingleEmitter<MPUserInfo>)
        }
    }
}
