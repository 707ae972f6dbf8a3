/*
 * Wraps the ent core for rank data: one anchor rank query and two broadcast streams. Each is moved
 * onto the Android main thread with observeOn, so subscribers run there.
 */
package com.teldafen.mobile.heytap.component.revenue.liverank

import com.yy.ent.mobile.oppo.rank.domain.proto.nano.OppoRank
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 直播排行榜：主播的上榜名次，上榜横幅和名次变化的广播（都在主线程回调）
 */
class OppoLiveRankModel {
    /**
     * The request carries only aid. An anchorId of 0 is left out when serialized, because
     * AnchorRankNumReq.writeTo skips a zero aid.
     */
    fun getAnchorRankNum(anchorId: Long): Single<OppoRank.AnchorRankNumResp> =
        ICoreManagerBase.getEntCore()
            .sendAsSingle(OppoRank.AnchorRankNumResp::class.java, OppoRank.AnchorRankNumReq().also { it.aid = anchorId })
            .observeOn(AndroidSchedulers.mainThread())

    fun registerRankNumNotify(): Flowable<OppoRank.AnchorRankNotify> =
        ICoreManagerBase.getEntCore().registerBroadcast(OppoRank.AnchorRankNotify::class.java)
            .observeOn(AndroidSchedulers.mainThread())

    fun registerRankChangeNotify(): Flowable<OppoRank.AnchorRankChangeNotify> =
        ICoreManagerBase.getEntCore().registerBroadcast(OppoRank.AnchorRankChangeNotify::class.java)
            .observeOn(AndroidSchedulers.mainThread())
}
