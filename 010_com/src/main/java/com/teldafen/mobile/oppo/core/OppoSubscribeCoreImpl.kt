/*
 * Turns a subscribe or unsubscribe request into an RxJava Single by forwarding it to a
 * YY2OPSubscribeAction obtained through ApiBridge and mapping its callback to success or error. A
 * true result emits true. A false result fails with a message chosen from the intention byte. If
 * no bridge implementation is found, the Single fails at once without sending a request.
 */
package com.teldafen.mobile.oppo.core

import com.teldafen.mobile.oppo.api.OppoSubscribeCallback
import com.teldafen.mobile.oppo.api.YY2OPSubscribeAction
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import io.reactivex.Single

/**
 * Registered with Darts as the implementation of IOppoSubscribeCore.
 */
@DartsRegister(dependent = IOppoSubscribeCore::class)
class OppoSubscribeCoreImpl : IOppoSubscribeCore{

    /**
     * Looked up on first use and then reused, including a null result, so a bridge registered
     * later is not picked up by this instance.
     */
    private val action: YY2OPSubscribeAction? by lazy {
        ApiBridge.getApi(YY2OPSubscribeAction::class.java)
    }

    override fun requestSubscribe(intention: Byte, anchorUid: String, extendInfo: String): Single<Boolean> {
        MLog.info(TAG, "requestSubscribe: intention = $intention, anchorUid = $anchorUid, extendInfo = $extendInfo")
        // Nothing is sent until the Single is subscribed, and each subscription sends a new
        // request.
        return Single.create { emitter ->
            if (action != null) {
                action?.requestSubscribe(intention, anchorUid, extendInfo, object: OppoSubscribeCallback {
                    override fun onResult(success: Boolean) {
                        MLog.info(TAG, "result = $success")
                        if (success) {
                            emitter.onSuccess(success)
                        } else {
                            // Intention 1 gives a follow-failure message; any other value gives an
                            // unfollow-failure message.
                            val prototype = if (intention.toInt() == 1) "关注" else "取消关注"
                            emitter.onError(Throwable("$prototype" + "失败"))
                        }
                    }
                })
            } else {
                val error = "The interface YY2OPSubscribeAction has not been implemented."
                MLog.error(TAG, error)
                emitter.onError(Throwable(error))
            }
        }
    }

    companion object {
        private const val TAG = "OppoSubscribeCoreImpl"
    }
}
