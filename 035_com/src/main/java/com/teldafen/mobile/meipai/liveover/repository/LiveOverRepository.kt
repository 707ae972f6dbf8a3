/*
 * Groups the entertainment-core and user-info calls that the live-over screen needs behind one
 * lazily created shared instance. Requests are sent with sendAsSingle, and the hint notification
 * is returned as a Flowable. The class keeps no per-call state, so the caller owns and disposes
 * every subscription.
 */
package com.teldafen.mobile.meipai.liveover.repository

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable

import protocol.server.nano.MeiPaiLiveOver

class LiveOverRepository {

    companion object {
        const val TAG = "LiveOverRepository"

        @Volatile
        private var mInstance: LiveOverRepository? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock, and the
         * second check inside synchronized stops two threads that both saw null from creating two
         * instances.
         */
        fun getInstance() = mInstance ?: synchronized(this) {
            mInstance ?: LiveOverRepository().also { mInstance = it }
        }
    }

    /**
     * 直播结束页提示信息请求
     *
     * @param actId 活动 id
     */
    fun requestLiveOverData(actId: String) = ICoreManagerBase.getEntCore()
            .sendAsSingle(
                    MeiPaiLiveOver.QueryLiveoverHintRsp::class.java,
                    MeiPaiLiveOver.QueryLiveoverHintReq().apply {
                        actid = actId
                    }
            )

    /**
     * 注册录播结束页提示信息
     */
    fun registerLiveOverBroadcast(): Flowable<MeiPaiLiveOver.NotifyLiveoverHint> {
        MLog.info(TAG, "-- registerLiveOverBroadcast")
        return ICoreManagerBase.getEntCore()
                .registerBroadcast(MeiPaiLiveOver.NotifyLiveoverHint::class.java)
    }

    /**
     * 请求主播信息
     */
    fun requestAnchorInfo(anchorId: Long) = MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(anchorId)


}
