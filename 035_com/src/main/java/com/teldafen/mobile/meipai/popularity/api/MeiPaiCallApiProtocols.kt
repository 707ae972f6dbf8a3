/*
 * Protocol pair for the call gift. Both classes share the max type MAX and differ by min type: 1
 * for the request, 2 for the reply. PopularityGiftModel ignores replies whose code is not 0.
 * toString lists every reply field for logging.
 */
package com.teldafen.mobile.meipai.popularity.api

import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * 人气礼物（打call）协议：giftId 为 0 查询，否则领取一个；回包带礼物 id、持有数与今日还可领取的次数。
 */
object MeiPaiCallApiProtocols {
    const val MAX = 3121

    class MeiPaiCallInfoReq(var giftId: Int = 0) : IEntProtocol {
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(1)
    }

    class MeiPaiCallInfoRsp : IEntProtocol {
        var code = 0
        var giftId = 0
        var userGiftNum = 0
        var allowGetCount = 0
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(2)
        override fun toString(): String = "MeiPaiCallInfoRsp(code=$code, giftId=$giftId, userGiftNum=$userGiftNum, allowGetCount=$allowGetCount)"
    }
}
