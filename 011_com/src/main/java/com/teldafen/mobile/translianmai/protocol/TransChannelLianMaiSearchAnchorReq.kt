/*
 * Builds the anchor search request. toString(bs) packs yyNo, then terminalType, then extendInfo
 * when it is not null, into bs in that order. Callers set yyNo before serializing.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32

class TransChannelLianMaiSearchAnchorReq : EntProtocolAdapterV2(
    1088,
    12
) {

    /**
     * 搜索内容
     */
    var yyNo: Uint32? = null

    /**
     * 终端类型，默认4
     */
    var terminalType: Uint32 = Uint32(4)

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String>? = HashMap()

    /**
     * Writes the packed bytes into bs. Nothing is returned.
     */
    override fun toString(bs: ByteString){

        val pack = Pack()

        // yyNo leads the payload and is pushed as is, with no !! check on it.
        pack.push(yyNo)

        pack.push(terminalType)

        extendInfo?.let { MarshalContainer.marshalMapStringString(pack, it) }

        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "TransChannelLianMaiHeartBeatReq{" +
                ", terminalType=" + terminalType +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
