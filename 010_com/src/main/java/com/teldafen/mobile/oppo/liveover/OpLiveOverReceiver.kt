/*
 * Ties the live-over broadcasts to a viewing room. register subscribes through the activity-scoped
 * OpLiveOverViewModel and keeps the returned disposables; unregister disposes them.
 */
package com.teldafen.mobile.oppo.liveover

import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.yy.mobile.util.log.MLog

import io.reactivex.disposables.CompositeDisposable

class OpLiveOverReceiver {

    private val disposableList = CompositeDisposable()

    /**
     * Each call adds another pair of subscriptions. If the room's activity is not a
     * FragmentActivity, nothing is subscribed and an error is logged.
     */
    fun register(liveRoom: IViewingRoom<IChannelBaseParam>) {
        (liveRoom.activity as? FragmentActivity)?.let {
            val ctx = it
            OpLiveOverViewModel.get(ctx).apply {
                disposableList.add(registerLiveOverNotify(liveRoom))

                disposableList.add(registerLiveOverHintNotify())

            }
        } ?: MLog.error(TAG, "context is null")
    }

    fun unregister() {
        disposableList.clear()
    }

    companion object {
        private const val TAG = "OpLiveOverReceiver"
    }

}
