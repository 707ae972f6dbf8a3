/*
 * Builds the invite-list request by packing its fields into a byte buffer for sending. Callers set
 * type, pageIndex and pageSize, then call toString(bs). That call pushes type, pageIndex,
 * pageSize, terminalType and then the extendInfo map, in that order, and writes the bytes into bs.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8

class TransChannelLianMaiInviteListReq : EntProtocolAdapterV2(1088, 6) {

    /**
     * 列表类型
     */
    var type: Uint8? = null

    /**
     * 页数索引
     */
    var pageIndex: Uint32? = null

    /**
     * 一页大小
     */
    var pageSize: Uint32? = null

    /**
     * 终端类型，默认4
     */
    var terminalType: Uint32 = Uint32(4)

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String>? = HashMap()

    /**
     * Serializes into bs rather than returning a string. The push order must match what the
     * receiver reads.
     */
    override fun toString(bs: ByteString) {

        val pack = Pack()

        // type must be set before serializing. The !! throws NullPointerException when type is
        // null, before any bytes reach bs.
        pack.push(type!!)

        pack.push(pageIndex)

        pack.push(pageSize)

        pack.push(terminalType)

        // A null extendInfo writes no map at all, so the bytes end right after terminalType.
        extendInfo?.let { MarshalContainer.marshalMapStringString(pack, it) }

        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "TransChannelLianMaiInviteListReq{" +
                "type=" + type +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", terminalType=" + terminalType +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
