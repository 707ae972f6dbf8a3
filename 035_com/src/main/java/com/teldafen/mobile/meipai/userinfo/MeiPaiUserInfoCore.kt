/*
 * Fetches three kinds of user info (basic, personal card, chat) through protobuf requests and
 * keeps each kind in its own LruCache keyed by uid, stamped with a fetch time. `request` is the
 * shared entry point: it picks a cache strategy, then for a network fetch it uses
 * `waittingRequest` under the object's lock so that only the first caller for a uid-and-class key
 * builds the network Single and later callers join that key's queue. `removeEmitterFromMap` takes
 * a key's queued emitters out of the map and hands each to a callback. The public wrappers map a
 * `forceFromNet` flag or an explicit strategy onto `request`, and the cache helpers read, patch or
 * clear the three caches.
 */
package com.teldafen.mobile.meipai.userinfo

import android.annotation.SuppressLint
import android.util.LruCache
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPUserInfo
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.SingleEmitter

@SuppressLint("CheckResult")
object MeiPaiUserInfoCore {
    /**
     * Pairs a cached user with the time it was stored; `request` subtracts `timeStamp` from
     * `System.currentTimeMillis()`, so it is in milliseconds.
     */
    internal data class PairUser<D : MPUserInfo>(val user: D, val timeStamp: Long)

    const val TAG = "MeiPaiUserInfoCore"

    /**
     * Both URLs are chosen once, when the object is first initialised, from the environment
     * setting in force at that moment.
     */
    internal val LIST_USER_INFO_REQUEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "http://test-api.example/user/listSimpleInfo" else "http://api.example/user/listSimpleInfo"

    internal val USER_INFO_REQUEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "http://test-api.example/anchor/info" else "http://api.example/anchor/info"

    /**
     * CacheOnly fails on a miss, NetworkOnly skips the cache, TimeLimitedCache uses entries
     * younger than 10 seconds, and CacheFirst uses any cached entry regardless of age before
     * falling back to the network.
     */
    enum class CacheStrategy {
        CacheOnly, NetworkOnly, TimeLimitedCache, CacheFirst
    }

    /**
     * uid as key, PairUser as value
     */
    internal val basicInfoCache: LruCache<Long, PairUser<MPBasicUserInfo>> = LruCache(20)

    /**
     * uid as key, PairUser as value
     */
    internal val personalCardUserInfo: LruCache<Long, PairUser<MPPersonalCardUserInfo>> = LruCache(20)

    /**
     * uid as key, PairUser as value
     */
    internal val chatUserInfo: LruCache<Long, PairUser<MPChatUserInfo>> = LruCache(10)

    /**
     * key as uid + cls
     * if exist multiple request, to save with List
     */
    internal val waittingRequest: MutableMap<String, MutableList<SingleEmitter<MPUserInfo>>> = mutableMapOf()

    /**
     * Runs once when the object is first touched; if the ent core is null, nothing is registered,
     * and stream errors go to `RxUtils.errorConsumer` tagged with TAG.
     */
    init {
        ICoreManagerBase.getEntCore()
            ?.registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
            ?.subscribe(MeiPaiUserInfoCoreClosure, RxUtils.errorConsumer(TAG))
    }

    fun <T : MPUserInfo> request(
            uid: Long,
            cls: Class<T>,
            strategy: CacheStrategy = CacheStrategy.TimeLimitedCache
    ): Single<T> {
        // Any uid of zero or below, such as 0 or -5, fails at once without touching the cache or
        // the queue.
        if (uid <= 0) return Single.error(IllegalArgumentException("queryUid should not be $uid"))
        // For a class with no matching cache, this is null, so CacheOnly fails and the other
        // strategies go on to the network step.
        val cache = getCache(cls)
        MLog.info(TAG, "request user info: uid = $uid, strategy = $strategy, cls = ${cls.simpleName}")
        when (strategy) {
            CacheStrategy.CacheOnly, CacheStrategy.CacheFirst -> {
                val user = cache?.get(uid)
                if (user != null) {
                    MLog.info(TAG, "request UserId = $uid in cache")
                    return Single.just(user.user)
                } else {
                    if (strategy == CacheStrategy.CacheOnly) {
                        MLog.info(TAG, "No such cache for uid = $uid")
                        return Single.error(RuntimeException("No such cache for uid = $uid"))
                    }
                }
            }
            // Example: an entry stored at 1000 ms is returned at 9000 ms (age 8000 < 10000) but
            // refetched at 12000 ms (age 11000); a miss gives a time of -1, which the null check
            // rejects anyway.
            CacheStrategy.TimeLimitedCache -> {
                val now = System.currentTimeMillis()
                val user = cache?.get(uid)
                val currTime = user?.timeStamp ?: -1L
                if (now - currTime < 10000 && user != null) {
                    MLog.info(TAG, "request UserId = $uid in cache")
                    return Single.just(user.user)
                }
            }
            CacheStrategy.NetworkOnly -> Unit
        }

        // do request from network
        val key = generateKey(uid, cls)
        // The lock keeps the check for an existing key and the insertion of a new one together, so
        // two callers for the same key cannot both find it absent and both send a request.
        synchronized(this) {
            if (waittingRequest.containsKey(key)) {
                // If any queued emitter is already disposed, only the disposed emitters are removed
                // from the waiting list for this key. The key itself stays, so the next
                // caller still joins the queue instead of sending a new request.
                waittingRequest[key]?.firstOrNull { it.isDisposed }?.let {
                    MLog.info(TAG, "the emitter list contains disposed emmitter, need to evit!")
                    waittingRequest[key]?.removeAll { e -> e.isDisposed }
                }
            }

            // A key that is still present, even with an empty list, means a request is in flight,
            // so no network Single is built here; the returned Single is created from the key
            // alone.
            if (waittingRequest.containsKey(key)) {
                MLog.info(TAG, "request into queue to wait")
                return Single.create(MeiPaiUserInfoCoreRequestInlinedSynchronizedLambda1<T>(key))
            }
            MLog.info(TAG, "first request to send")
            // An empty list is stored before the request is built, so any caller that arrives from
            // now until the key is removed takes the queue branch above.
            creaetKeyInMap(key)
        }

        // The cast relies on each branch returning the info type that `cls` names; an unknown
        // class gives an error Single, even though its key has already been stored.
        val requestSingle = when (cls) {
            MPPersonalCardUserInfo::class.java -> requestInfoCardPB(uid)
            MPChatUserInfo::class.java -> requestUserScreenInfoPB(uid)
            MPBasicUserInfo::class.java -> requestAnchorBaseInfoPB(uid)
            else -> Single.error(RuntimeException("unknown userInfo class to request!"))
        } as Single<T>

        return requestSingle
    }

    /**
     * The key combines the uid and the class, so requests for different info types on the same uid
     * are merged separately. For example, uid 42 with MPChatUserInfo gives "42_class
     * com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo".
     */
    internal fun generateKey(targetUid: Long, cls: Class<out Any>): String {
        return "${targetUid}_$cls"
    }

    /**
     * personal info card info get from pb protocal
     */
    internal fun requestInfoCardPB(targetUid: Long): Single<MPPersonalCardUserInfo> {
        // `queryUid` is the user being looked up, and `anchorUid` is the channel's current top-mic
        // user.
        val req = MeiPaiUserInfo.InfoCardReq().apply {
            queryUid = targetUid
            anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        }

        // The follow-status request runs first, and its result feeds the closure built with `req`;
        // the later steps convert, log or react to the outcome for `targetUid`.
        return MeipaiSubscribeCore
            .requestFollowStatus(targetUid)
            .flatMap(MeiPaiUserInfoCoreRequestInfoCardPBClosure(req))
            .map(MeiPaiUserInfoCoreRequestInfoCardPBClosure2(targetUid)) // pb ->teldafen.infocard
            .doOnSuccess(MeiPaiUserInfoCoreRequestInfoCardPBClosure3(targetUid))
            .doOnError(MeiPaiUserInfoCoreRequestInfoCardPBClosure4(targetUid))
            .doOnDispose(MeiPaiUserInfoCoreRequestInfoCardPBClosure5(targetUid))
    }

    /**
     * pb protocal  get chatting screen info
     */
    internal fun requestUserScreenInfoPB(targetUid: Long): Single<MPChatUserInfo> {
        val entCore = ICoreManagerBase.getEntCore()
        val req = MeiPaiUserInfo.UserScreenInfoReq().apply {
            anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
            queryUid = targetUid
        }
        return entCore.sendAsSingle(
            MeiPaiUserInfo.UserScreenInfoResp::class.java, req)
            .map(MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure2(targetUid))
            .doOnSuccess(MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure3(targetUid))
            .doOnError(MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure4(targetUid))
            .doOnDispose(MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure5(targetUid))
    }

    internal fun requestAnchorBaseInfoPB(targetUid: Long): Single<MPBasicUserInfo> {
        val entCore = ICoreManagerBase.getEntCore()
        // Unlike the other two requests, the target uid goes into `anchorUid` and no query uid is
        // set.
        val req = MeiPaiUserInfo.AnchorBaseInfoReq().apply {
            anchorUid = targetUid
        }
        return entCore.sendAsSingle(
            MeiPaiUserInfo.AnchorBaseInfoResp::class.java, req)
            .map(MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure2(targetUid))
            .doOnSuccess(MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure3(targetUid))
            .doOnError(MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure4(targetUid))
            .doOnDispose(MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure5(targetUid))

    }

    /**
     * Creates the key's list on first use, otherwise appends; the result is always true.
     */
    internal fun putEmitterIntoMap(key: String, emitter: SingleEmitter<MPUserInfo>): Boolean {
        if (waittingRequest[key] == null) {
            waittingRequest.put(key, mutableListOf(emitter))
        } else {
            waittingRequest[key]?.add(emitter)
        }

        return true
    }


    private fun creaetKeyInMap(key: String) {
        if (!waittingRequest.containsKey(key))
            waittingRequest.put(key, mutableListOf())
    }

    /**
     * Removing the key both clears the in-flight marker, so the next `request` for it sends again,
     * and returns the queued emitters; if the key is absent, `action` is never called.
     */
    internal fun removeEmitterFromMap(key: String, action: (SingleEmitter<MPUserInfo>) -> Unit) {
        // Only the map removal and its logging run under the lock. The emitters are called after the lock is
        // released, so no callback runs while the lock is held.
        val removeEmitters = synchronized(this) {
            MLog.info(TAG, "before $waittingRequest, key = $key")
            val removed = waittingRequest.remove(key)
            MLog.info(TAG, "after $waittingRequest, key = $key")
            removed
        }

        removeEmitters?.forEach { action.invoke(it) }
    }

    /**
     * MPBasicUserInfo
     * pb: MeiPaiUserInfo.AnchorBaseInfoResp
     * @param uid : any user's uid to get basic info
     * @param forceFromNet true -> no cache,always ask net
     */
    fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPBasicUserInfo> {
        // `forceFromNet` true selects NetworkOnly; otherwise cached basic info younger than 10
        // seconds is reused.
        return request(uid, MPBasicUserInfo::class.java,
            if (forceFromNet)
                CacheStrategy.NetworkOnly
            else
                CacheStrategy.TimeLimitedCache
        )

    }

    /**
     * user mpUid request
     */
    fun requestMPUid(uid: Long): Single<MPChatUserInfo> = Single.create(MeiPaiUserInfoCoreRequestMPUidClosure(uid))

    fun requestMPBasicUserInfo(uid: Long, strategy: CacheStrategy): Single<MPBasicUserInfo> {
        return request(uid, MPBasicUserInfo::class.java, strategy)
    }

    /**
     * get info from cache directly,may be null
     */
    fun getMPBasicUserInfoFromCache(uid: Long): MPBasicUserInfo? {
        // Returns the entry whatever its age, since the timestamp is ignored here.
        return basicInfoCache.get(uid)?.user
    }

    /**
     * personal card info
     * pb: MeiPaiUserInfo.InfoCardResp
     */
    fun requestMPPersonalCardUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPPersonalCardUserInfo> {
        // Same flag-to-strategy mapping as the basic info wrapper, applied to the personal card
        // cache.
        return request(uid, MPPersonalCardUserInfo::class.java,
            if (forceFromNet)
                CacheStrategy.NetworkOnly
            else
                CacheStrategy.TimeLimitedCache
        )
    }

    fun requestMPPersonalCardUserInfo(uid: Long, strategy: CacheStrategy): Single<MPPersonalCardUserInfo> {
        return request(uid, MPPersonalCardUserInfo::class.java, strategy)
    }


    /**
     * screenUserInfo by pb protocal, chat info
     *  pb: MeiPaiUserInfo.UserScreenInfoResp
     */
    fun requestChatUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPChatUserInfo> {
        // Same flag-to-strategy mapping, applied to the chat info cache.
        return request(uid, MPChatUserInfo::class.java,
            if (forceFromNet)
                CacheStrategy.NetworkOnly
            else
                CacheStrategy.TimeLimitedCache
        )
    }

    fun requestChatUserInfo(uid: Long, strategy: CacheStrategy): Single<MPChatUserInfo> {
        return request(uid, MPChatUserInfo::class.java, strategy)
    }

    /**
     * http request to get ListSimpleUserInfo
     */
    fun requestListOfSimpleUserInfo(uids: List<Long>): Single<List<MPSimpleUserInfo>> {
        return Single.create(MeiPaiUserInfoCoreRequestListOfSimpleUserInfoClosure(uids))
    }


    /**
     * @param uid 操作的用户的uid
     * @param newStatus 最新的关注状态
     */
    fun updateSubscribeStatusInCache(uid: Long, newStatus: Int) {
        // Only the subscribe status is patched in the basic info entry; the entry's timestamp is
        // left as it was.
        basicInfoCache.get(uid)?.user?.apply { subscribeStatus = newStatus }
        personalCardUserInfo.get(uid)?.user?.apply {
            subscribeStatus = newStatus
            val oldFans = fans
            // A status of 0 lowers the fan count by one, and any other status raises it: with 10
            // fans, status 0 gives 9 and status 1 gives 11.
            fans = if (newStatus == 0) oldFans - 1 else oldFans + 1
        }
    }

    /**
     * Empties all three caches but leaves `waittingRequest`, so requests already in flight are
     * still merged.
     */
    fun clearCache() {
        MLog.info(TAG, "clearCache!!!")
        basicInfoCache.evictAll()
        personalCardUserInfo.evictAll()
        chatUserInfo.evictAll()

    }

    /**
     * Drops this uid from all three caches, so the next TimeLimitedCache or CacheFirst request for
     * it goes to the network.
     */
    fun clearCacheUid(uid: Long) {
        basicInfoCache.remove(uid)
        personalCardUserInfo.remove(uid)
        chatUserInfo.remove(uid)
    }

    /**
     * cache matching the requested info class, null for unknown classes
     */
    private fun <T : MPUserInfo> getCache(cls: Class<T>): LruCache<Long, PairUser<T>>? {
        // Each unchecked cast is sound only because every branch returns the cache whose value
        // type matches `cls`.
        return when (cls) {
            MPBasicUserInfo::class.java -> basicInfoCache as LruCache<Long, PairUser<T>>
            MPPersonalCardUserInfo::class.java -> personalCardUserInfo as LruCache<Long, PairUser<T>>
            MPChatUserInfo::class.java -> chatUserInfo as LruCache<Long, PairUser<T>>
            else -> null
        }
    }

}
