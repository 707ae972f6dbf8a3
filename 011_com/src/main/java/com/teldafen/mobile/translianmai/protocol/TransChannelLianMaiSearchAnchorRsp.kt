/*
 * Decodes the anchor search reply, which holds a result code, a search result code, one
 * TransLianMaiAnchorInfo and extendInfo. unString reads them in that order. The anchor is decoded
 * in place through its own unmarshall, so it consumes exactly its own bytes before the map is
 * read.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class TransChannelLianMaiSearchAnchorRsp : EntProtocolAdapterV2(
    1088,
    13
) {

    /***
     * 结果码
     */
    var result: Uint32? = null

    /**
     * 搜索结果码
     */
    var searchResultCode: Uint8? = null

    /**
     * 搜索结果
     */
    var anchorInfo: TransLianMaiAnchorInfo = TransLianMaiAnchorInfo()

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String> = HashMap()

    /**
     * Reads the fields in wire order, so moving any of them misaligns the rest.
     */
    override fun unString(bs: ByteString) {

        val unpack = Unpack(bs.bytes)

        result = unpack.popUint32()

        searchResultCode = unpack.popUint8()

        // anchorInfo is a non-null instance decoded in place, so the map that follows starts where
        // the anchor's fields end.
        anchorInfo.unmarshall(unpack)

        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {

        return "TransChannelLianMaiHeartBeatRsp{, result='" + result + ", searchResultCode=" + searchResultCode + ", anchorInfo=" + anchorInfo + ", extendInfo=" + extendInfo + '}'

    }
}
