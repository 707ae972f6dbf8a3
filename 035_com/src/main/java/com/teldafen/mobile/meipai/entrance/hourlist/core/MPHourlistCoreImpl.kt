/*
 * Keeps the latest hourly-list status for the current anchor and fans it out over the RxBus.
 * Construction registers the protocol classes, then subscribes to two server broadcasts. Rank
 * updates go through publish, which replaces the cache and posts a status event. Switch updates
 * only patch the cached show flag and post a separate switch event. queryHourListStatus sends one
 * request and, on success, publishes before calling back, so the cache and bus listeners see the
 * result first.
 */
package com.teldafen.mobile.meipai.entrance.hourlist.core

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistStatusRspEvent
import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase

/**
 * 小时榜：查询主播的排名与入口开关，排名广播更新缓存并发 [HourlistStatusRspEvent]，开关广播发 [HourlistSwitchEvent]
 */
@DartsRegister(dependent = IMPHourlistCore::class)
class MPHourlistCoreImpl : IMPHourlistCore {

    companion object {
        private const val TAG = "MPHourlistCoreImpl"
    }

    /**
     * Null until the first successful query or rank broadcast; only this class can write it.
     */
    override var hourlistRsp: HourlistStatusRspEvent? = null
        private set

    init {
        // Runs before the broadcast subscriptions below.
        MPHourlistProtocol.registerProtocols()
        val entCore = ICoreManagerBase.getEntCore()
        entCore.registerBroadcast(MPHourlistProtocol.PAnchorRankBC::class.java)
            .subscribe({ bc ->
                MLog.info(TAG, "rank broadcast: $bc")
                if (bc.code == 0) {
                    // A rank broadcast carries no show flag, so the cached one is kept, or 1 when
                    // nothing is cached; e.g. cached show 0, rank 5 and rankSwitch 1 publish (0,
                    // 5, true).
                    publish(HourlistStatusRspEvent(hourlistRsp?.show ?: 1, bc.rank.toInt(), bc.rankSwitch == 1))
                }
            }, RxUtils.errorConsumer(TAG))
        entCore.registerBroadcast(MPHourlistProtocol.PAnchorRankSwitchBC::class.java)
            .subscribe({ bc ->
                MLog.info(TAG, "switch broadcast: $bc")
                if (bc.code == 0) {
                    // Only an existing cache is patched; with no cache it stays null and just the
                    // switch event goes out.
                    hourlistRsp = hourlistRsp?.copy(show = bc.show)
                    RxBus.getDefault().post(HourlistSwitchEvent(bc.show))
                }
            }, RxUtils.errorConsumer(TAG))
    }

    override fun queryHourListStatus(anchorUid: Long, channelId: Long, version: String, callback: (HourlistStatusRspEvent) -> Unit) {
        val req = MPHourlistProtocol.PAnchorRankReqMob().apply {
            uid = Uint32(anchorUid)
            this.channelId = Uint32(channelId)
            this.version = version
        }
        ICoreManagerBase.getEntCore().sendAsSingle(MPHourlistProtocol.PAnchorRankRspMob::class.java, req)
            .subscribe({ rsp ->
                MLog.info(TAG, "queryHourListStatus: $rsp")
                // On a non-zero code the cache, the bus and the callback are all left untouched,
                // so the caller gets no call at all.
                if (rsp.code == 0) {
                    // Missing show or rank keys become 0, and isShowRank is true only when
                    // rankSwitch is exactly 1.
                    val event = HourlistStatusRspEvent(rsp.data["show"] ?: 0, rsp.data["rank"] ?: 0, rsp.data["rankSwitch"] == 1)
                    // Publishing first means the cache already holds this result when the callback
                    // runs.
                    publish(event)
                    callback(event)
                }
            }, RxUtils.errorConsumer(TAG, "queryHourListStatus"))
    }

    private fun publish(event: HourlistStatusRspEvent) {
        hourlistRsp = event
        RxBus.getDefault().post(event)
    }
}
