/*
 * Builds the outgoing cross-channel lianmai request. A caller sets operation, sessionId and the
 * target fields, then calls toString(ByteString), which packs them and stores the bytes in the
 * given ByteString. TransLianmaiProtocolRsp decodes the same fields in the same order after a
 * leading result code. The class passes min type 0x01 with the shared max type.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32

class TransLianmaiProtocolReq :
        EntProtocolAdapterV2(TransLianmaiProtocolCenter.TRANS_CHANNEL_LIANMAI_MAX_TYPE, TransLianmaiProtocolCenter.TRANS_CHANNEL_LIANMAI_REQ) {
    /**
     * 0-申请连麦
     * 1-断开连麦
     * 2-邀请连麦
     * 3-拒绝连麦
     * 4-取消连麦
     * 5-同意申请
     * 6-邀请回应
     * 7-超时断开
     */
    var operation: Uint32? = null

    /**
     * 唯一的跨频道连麦id，除主播申请的连麦外，其他都填空；由于注册的时候服务器已经保存了本次连麦的主播和申请者，Xlet只需要在有新的sessionId的时候更新下就行。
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
     * 申请者的subCid，目前为申请者的实时子频道id，也就是之前注册的时候填的ssid
     */
    var targetSubCid: Uint32? = null

    /**
     * 当前终端的类型，默认为4，不需要设置
     */
    var terminalType: Uint32 = Uint32(4)

    /**
     * 拓展字段，默认可以忽视
     */
    var extendInfo: MutableMap<String, String> = hashMapOf()


    /**
     * This overload is the encoder: it writes into bs instead of returning bytes.
     */
    override fun toString(bs: ByteString?) {
        val pack = Pack()
        // The wire layout is operation, sessionId, targetUid, targetTopCid, targetSubCid,
        // terminalType, then extendInfo. The response reads this same sequence after its result
        // field.
        pack.push(operation)
        pack.push(sessionId)
        pack.push(targetUid)
        pack.push(targetTopCid)
        pack.push(targetSubCid)
        // terminalType starts as Uint32(4), so it has a value even when the caller never sets it.
        pack.push(terminalType)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
        // When bs is null, the packed bytes are dropped.
        bs?.let { it.bytes = pack.toBytes()}
    }

    override fun toString(): String {
        return "TransLianmaiProtocolReq(operation=$operation, sessionId='$sessionId', targetUid=$targetUid, targetTopCid=$targetTopCid, targetSubCid=$targetSubCid, terminalType=$terminalType, extendInfo=$extendInfo)"
    }
}
