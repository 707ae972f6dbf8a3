/*
 * Defines the request and response pairs of the card protocol. All of them share max type MAX and
 * are told apart by min type. Each request uses an odd min and its response uses the next even
 * one: 1→2, 3→4 and 5→6.
 */
package com.teldafen.mobile.meipai.card.core

import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo
import com.teldafen.mobile.meipai.card.core.bean.WeekCardInfoResp
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * 周月卡协议：查询、购买（type 1 周卡 2 月卡）、领取当日礼包。code 0 成功，3 余额不足。
 */
object MeiPaiWeekCardProtocols {
    /**
     * Max type shared by every class here, so changing it moves the whole protocol group.
     */
    const val MAX = 3120

    class QueryWeekCardReq : IEntProtocol {
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(1)
    }

    class QueryWeekCardRsp : IEntProtocol {
        /**
         * Starts as an empty WeekCardInfoResp, so the value mapped out by queryWeekCardInfo is
         * never null.
         */
        var info = WeekCardInfoResp()
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(2)
    }

    /**
     * type follows the object comment, 1 for the week card and 2 for the month card; the default 0
     * is neither.
     */
    class BuyWeekCardReq(var type: Int = 0) : IEntProtocol {
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(3)
    }

    class BuyWeekCardRsp : IEntProtocol {
        var code = 0
        var msg = ""
        var atOnceGift: List<WeekCardGiftInfo> = listOf()
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(4)
    }

    class GetWeekCardGiftReq(var type: Int = 0) : IEntProtocol {
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(5)
    }

    class GetWeekCardGiftRsp : IEntProtocol {
        var code = 0
        var msg = ""
        var giftPack = WeekCardGiftInfo()
        override fun getMaxType(): Uint32 = Uint32.toUInt(MAX)
        override fun getMinType(): Uint32 = Uint32.toUInt(6)
    }
}
