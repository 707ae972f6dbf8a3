/*
 * Relays popularity broadcasts from getEntCore onto RxBus as MPPopularityAndTimesEvent, handled on
 * the main thread. init starts the subscription and unInit disposes it. Each broadcast is cached
 * with the current channel's topSid, so lazyInit can repost it in that same channel.
 */
package com.teldafen.mobile.meipai.program.core

import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object PopularityAndTimesReceiver {
    private const val TAG = "PopularityAndTimesReceiver"

    /**
     * Subscription made in init; unInit disposes it.
     */
    private var d: Disposable? = null

    private var hasReceived = false
    private var lastTopSid = 0L
    /**
     * lateinit, so reading it before the first broadcast would throw; lazyInit reads it only once
     * hasReceived is true.
     */
    private lateinit var lastEvent: MPPopularityAndTimesEvent

    fun init() {
        MLog.info(TAG, "-- init")
        d = ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiPopularity.PopularityBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(TAG, "-- init registerPopularity popularity = ${it.popularity}, times = ${it.times}")
                    lastEvent = MPPopularityAndTimesEvent(it.popularity, it.times)
                    // Captured at arrival; lazyInit compares it against the channel current at
                    // replay time.
                    lastTopSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
                    RxBus.getDefault().post(lastEvent)
                    // Set after lastEvent is assigned, so a true value means the cache is
                    // readable.
                    hasReceived = true
                }
    }

    fun lazyInit() {
        MLog.info(TAG, "lazyInit: hasReceived = $hasReceived")
        // Replays only for the channel the last broadcast came in.
        if (hasReceived && lastTopSid == ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid) {
            MLog.info(TAG, "lazy init success: topMicId = $lastTopSid")
            RxBus.getDefault().post(lastEvent)
        }
    }

    fun unInit() {
        // Only stops new broadcasts; the cached event and hasReceived remain, so lazyInit can
        // still replay.
        d?.dispose()
    }

}
