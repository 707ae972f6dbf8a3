/*
 * One request that returns the call-gift reply as an RxJava Single.
 */
package com.teldafen.mobile.meipai.popularity.api

import io.reactivex.Single

/**
 * 打call：人气礼物的领取状态。giftId 为 0 只查询，否则领取观看计时得到的一个人气礼物。
 */
interface IMeiPaiCallApi {
    fun getCallInfo(giftId: Int): Single<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp>
}
