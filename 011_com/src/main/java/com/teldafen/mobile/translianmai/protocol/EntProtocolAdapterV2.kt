/*
 * Base for protocol messages whose max and min type numbers are fixed per subclass and wrapped as
 * Uint32 on each call.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 一起播协议的基类：max/min 类型由子类构造时给出，收发时由 ent core 调用 toString(bs) / unString(bs) 编解码
 */
open class EntProtocolAdapterV2(private val max: Int, private val min: Int) : EntProtocolAdapter() {

    override fun getMaxType(): Uint32 = Uint32(max)

    override fun getMinType(): Uint32 = Uint32(min)
}
