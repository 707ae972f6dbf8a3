/*
 * Decodes the authorisation reply (1088 and 15) in a fixed order: a Uint32 result, then a Uint8
 * authResultCode, then extension entries, which are filled into extendInfo.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * Desc:连麦-主主连鉴权(服务器响应连麦结果)
 */
class TransChannelLianMaiAuthRsp : EntProtocolAdapterV2(
        1088, 15
) {

    /**
     * result is the request-level status code, and authResultCode is a separate field.
     */
    var result // 结果码,0成功 否则失败
            : Uint32? = null

    var authResultCode// 连麦鉴权结果
            : Uint8? = null
    var extendInfo: MutableMap<String, String> = HashMap() // 扩展信息字段

    override fun unString(bs: ByteString) {
        val p = Unpack(bs.getBytes())
        // Read widths must match the sender: four bytes for result and one for authResultCode, as
        // Uint32 and Uint8 imply.
        result = p.popUint32()
        authResultCode = p.popUint8()
        UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
    }

    override fun toString(): String {
        return "TransChannelLianMaiAuthRsp{" +
                ", result='" + result +
                ", authResultCode=" + authResultCode +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
