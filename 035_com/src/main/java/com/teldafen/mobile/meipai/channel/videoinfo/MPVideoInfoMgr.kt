/*
 * Keeps one cached VideoInfo for the current channel and fetches missing entries from the server
 * through the ent core. Joining a channel drops a cache entry for another channel and prefetches
 * on the main thread. Leaving disposes the prefetch and clears the cache. Lookups return a
 * matching cache entry at once. Requests for the channel or anchor currently shown are serialized
 * under this object's lock: the first one goes to the server, and later ones wait on waitingResult
 * for its outcome. Other requests bypass both the queue and the cache.
 */
package com.teldafen.mobile.meipai.channel.videoinfo

import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList.QueryVideoInfoReq
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList.QueryVideoInfoRsp
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList.VideoInfo
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCoreEx
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.protos.IEntProtocol

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

/**
 * MPVideoInfoMgr
 */
object MPVideoInfoMgr {

    private const val TAG = "MPVideoInfoMgr"
    private val channelCore = ICoreManagerBase.getChannelLinkCore() as IChannelLinkCoreEx
    /**
     * Written only by requests that ran with needCache, and cleared on leave.
     */
    private val currentInfo = AtomicReference<VideoInfo>()
    /**
     * Holds prefetch subscriptions so onLeaveChannel can dispose them.
     */
    private val disposable = CompositeDisposable()

    /**
     * Non-null while a needCache request is in flight; read and written under synchronized(this).
     */
    @Volatile
    private var waitingResult: Subject<VideoInfo>? = null

    fun onJoinChannelSuccess(sid: Long, ssid: Long) {
        val cache = currentInfo.get()
        // A cached entry for another channel is dropped, and any pending prefetch (also when
        // nothing is cached yet) is cancelled, before the new one is fetched.
        if (cache == null || !channelEqual(cache, sid, ssid)) {
            onLeaveChannel()
        }
        // Posted to the main thread, so the prefetch subscribes after this method has returned.
        AndroidSchedulers.mainThread().scheduleDirect {
            // Prefetch the video info of the joined channel
            disposable.add(queryVideoInfo(sid, ssid).subscribe({ }, RxUtils.errorConsumer(TAG)))
        }
    }

    fun onLeaveChannel() {
        MLog.info(TAG, "leaveChannel & clear cache")
        // Disposing an in-flight prefetch runs its doOnDispose, which fails any waiters with
        // CancellationException.
        disposable.clear()
        currentInfo.lazySet(null)
    }

    fun queryCurrentVideoInfo(): Single<VideoInfo> {
        // While entering a channel, getCurrentChannel falls back to the joining ids.
        var (sid, ssid) = getCurrentChannel()
        MLog.info(TAG, "channelState = ${channelCore.channelState}, sid = $sid, ssid = $ssid")
        // A zero sid is rejected even when not in No_Channel, for example while entering with no
        // joining sid.
        if (channelCore.channelState == ChannelState.No_Channel || sid == 0L) {
            return Single.error(RuntimeException("Could not queryCurrentVideoInfo while current channel state is 'No_Channel'."))
        }
        return queryVideoInfo(sid, ssid)
    }

    fun getCacheCurrentInfo(): VideoInfo? {
        return currentInfo.get()
    }

    fun queryVideoInfo(sid: Long, ssid: Long): Single<VideoInfo> {
        var cache = currentInfo.get()
        when {
            sid <= 0L  -> return Single.error(IllegalArgumentException("QueryVideoInfo with sid = $sid."))
            // A first cache check without the lock; channelEqual also lets ssid 0 match a channel
            // whose topcid equals its subcid.
            cache != null && channelEqual(cache, sid, ssid) -> return Single.just(cache)
            else -> {
                // Example: (100, 0) becomes (100, 100), and needCache is set only if the current
                // channel is also (100, 100).
                val fixSsid = if (ssid <= 0) sid else ssid
                val (currentSid, currentSSid) = getCurrentChannel()
                return queryVideoInfo(sid, fixSsid, 0L, currentSid == sid && currentSSid == fixSsid)
            }
        }
    }

    fun queryVideoInfo(anchorUid: Long): Single<VideoInfo> {
        var cache = currentInfo.get()
        when {
            anchorUid <= 0  -> return Single.error(IllegalArgumentException("QueryVideoInfo with anchorUid = $anchorUid."))
            cache != null && anchorEqual(cache, anchorUid) -> return Single.just(cache)
            else -> return queryVideoInfo(0, 0, anchorUid, channelCore.currentTopMicId == anchorUid)
        }
    }

    private fun queryVideoInfo(sid: Long, ssid: Long, anchorUid: Long, needCache: Boolean): Single<VideoInfo> {
        MLog.info(TAG, "queryVideoInfo sid = $sid, ssid = $ssid, anchorUid = $anchorUid, needCache = $needCache")
        if (needCache) {
            synchronized(this) {
                MLog.info(TAG, "queryVideoInfo in synchronized")
                var cache = currentInfo.get()
                // The cache is checked again under the lock, since a finished request may have
                // stored a result since the first check.
                if (cache == null || (!channelEqual(cache, sid, ssid) && !anchorEqual(cache, anchorUid))) {
                    waitingResult.run {
                        if (this == null) {
                            // First request: open the queue and go on to the server
                            waitingResult = BehaviorSubject.create()
                        } else {
                            // A request is already running: wait for its result
                            return firstOrError().doOnEvent { info, error ->
                                MLog.info(TAG, "queue result: info = $info, error = $error")
                            }
                        }
                    }
                } else {
                    MLog.info(TAG, "hit cache: info = $cache")
                    return Single.just(cache)
                }
            }
        }
        // Requests without needCache reach here directly, and their result is neither cached nor
        // shared.
        return ICoreManagerBase.getEntCore()
                .sendAsSingle(QueryVideoInfoRsp::class.java, QueryVideoInfoReq().also {
                    it.topcid = sid
                    it.subcid = ssid
                    it.uid = anchorUid
                } as IEntProtocol).map { it.videoInfo }
                .doOnDispose({
                    MLog.error(TAG, "Disposed: queryVideoInfo sid = $sid, ssid = $ssid, anchorUid = $anchorUid, needCache = $needCache")
                    if (needCache) {
                        synchronized(this) {
                            waitingResult?.onError(CancellationException("Request was Disposed."))
                            waitingResult = null
                        }
                    }
                })
                .doOnEvent { videoInfo, throwable ->
                    if (needCache) {
                        synchronized(this) {
                            if (videoInfo != null) {
                                currentInfo.set(videoInfo)
                                waitingResult?.onNext(videoInfo)
                            } else {
                                waitingResult?.onError(throwable)
                            }
                            // Cleared so the next cache miss opens a new queue instead of waiting
                            // on a finished subject.
                            waitingResult = null
                        }
                    }
                }
    }

    private fun getCurrentChannel(): Pair<Long, Long> {
        val chInfo = channelCore.currentChannelInfo
        // Without channel info both ids are 0, which queryCurrentVideoInfo rejects.
        var sid = chInfo?.topSid ?: 0L
        var ssid = chInfo?.subSid ?: 0L
        if (sid == 0L && channelCore.channelState == ChannelState.Entering_Channel) {
            sid = channelCore.joiningTopSid
            ssid = channelCore.joiningSubSid
        }
        return sid to ssid
    }

    /**
     * An exact match, or a channel whose topcid equals its subcid asked for with ssid 0; for
     * example, info (100, 100) matches (100, 0).
     */
    private fun channelEqual(info: VideoInfo, sid: Long, ssid: Long) =
            (info.topcid == sid && info.subcid == ssid) || (info.topcid == sid && info.topcid == info.subcid && ssid == 0L && sid > 0)

    /**
     * A positive uid is required, so the 0 passed for channel lookups never matches by anchor.
     */
    private fun anchorEqual(info: VideoInfo, anchorUid: Long) =
            info.uid == anchorUid && anchorUid > 0
}
