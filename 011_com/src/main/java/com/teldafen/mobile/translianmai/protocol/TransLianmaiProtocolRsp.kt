/*
 * Decodes the reply to TransLianmaiProtocolReq. unString reads a result code first, then the
 * request's fields in request order; their docs say they mirror the request, so operation and
 * sessionId tie a reply to what was sent. The class passes min type 0x02 with the shared max type,
 * and toString renders every field for logs.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class TransLianmaiProtocolRsp :
        EntProtocolAdapterV2(TransLianmaiProtocolCenter.TRANS_CHANNEL_LIANMAI_MAX_TYPE, TransLianmaiProtocolCenter.TRANS_CHANNEL_LIANMAI_RSP) {
    /**
     * 0表示成功，其余表示失败。失败的详细原因在rsp-extendInfo里面，没有不需要填写
     */
    var result: Uint32? = null

    /**
     * 与TransLianmaiProtocolReq的operation一致
     */
    var operation: Uint32? = null

    /**
     * 与TransLianmaiProtocolReq的sessionId一致
     */
    var sessionId: String = ""

    /**
     * 申请者的uid，也就是之前注册的时候的applyUid，对方的uid
     */
    var targetUid: Uint32? = null

    /**
     * 申请者的topCid，目前为申请者的实时频道id，也就是之前注册的时候填的sid
     */
    var targetTopCid: Uint32? = null

    /**
     * 申请者的subCid，目前为申请者的实时频道子id，也就是之前注册的时候填的ssid
     */
    var targetSubCid: Uint32? = null

    /**
     * 对方的terminalType
     */
    var terminalType: Uint32? = null

    /**
     * 拓展字段，默认可以忽视
     */
    var extendInfo: MutableMap<String, String> = hashMapOf()


    /**
     * If bs is null, the safe call passes a null array to Unpack.
     */
    override fun unString(bs: ByteString?) {
        val unpack = Unpack(bs?.bytes)
        // result comes first. Its doc gives 0 as success, with any failure detail carried in
        // extendInfo.
        result = unpack.popUint32()
        operation = unpack.popUint32()
        sessionId = unpack.popString()
        targetUid = unpack.popUint32()
        targetTopCid = unpack.popUint32()
        targetSubCid = unpack.popUint32()
        // This is the other side's terminalType and is left nullable here, whereas the request
        // defaults its own to 4.
        terminalType = unpack.popUint32()
        // This is the final field; it is unmarshalled into the existing extendInfo instance.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {
        return "TransLianmaiProtocolRsp(result=$result, operation=$operation, sessionId='$sessionId', targetUid=$targetUid, targetTopCid=$targetTopCid, targetSubCid=$targetSubCid, terminalType=$terminalType, extendInfo=$extendInfo)"
    }
}
