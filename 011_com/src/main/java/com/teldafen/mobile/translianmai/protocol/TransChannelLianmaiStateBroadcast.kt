/*
 * Decodes the state notification pushed to the client for a cross-channel lianmai. unString reads
 * the raw bytes into the public fields in a fixed order, and toString renders them for logs. The
 * class passes the shared max type 0x440 (1088) and min type 0x12 (18) to its superclass, which
 * matches the 1088|18 in the class doc.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * Xlet广播房间跨频道连麦状态
 * 1088|18
 */
class TransChannelLianmaiStateBroadcast :
        EntProtocolAdapterV2(TransLianmaiProtocolCenter.TRANS_CHANNEL_LIANMAI_MAX_TYPE, TransLianmaiProtocolCenter.MSG_MIN_TRANS_CHANNEL_LIANMAI_STATE_NOTIFY) {

    var state: Uint32? = null // 当前跨频道连麦状态
    var sessionId: String = "" // 本次连麦的sessionId，与TransLianmaiProtocolReq的sessionId一致
    var uid1: Uint32? = null // 主播，对应于TransLianmaiProtocolReq.targetUid
    var uid2: Uint32? = null // 申请者
    var topSid: Uint32? = null // 主播的房间topsid，目前特指不断变化的实时频道id
    var subSid: Uint32? = null // 主播的房间subsid，目前特指不断变化的实时子频道id
    var topSid2: Uint32? = null // 申请者的房间topsid，目前特指不断变化的实时频道id
    var subSid2: Uint32? = null // 申请者的房间subsid，目前特指不断变化的实时子频道id
    var extendInfo: MutableMap<String, String> = hashMapOf() // 拓展信息

    /**
     * Fields are popped in wire order: one Uint32, one string, six Uint32 values, then a string
     * map. Swapping any two pops would misread every field after them.
     */
    override fun unString(bs: ByteString) {
        val bs = bs.bytes
        val unpack = Unpack(bs)
        state = unpack.popUint32()
        sessionId = unpack.popString()
        uid1 = unpack.popUint32()
        uid2 = unpack.popUint32()
        topSid = unpack.popUint32()
        subSid = unpack.popUint32()
        topSid2 = unpack.popUint32()
        subSid2 = unpack.popUint32()
        // This is the last field. Its entries are unmarshalled into the extendInfo instance that
        // is passed in, rather than into a new map.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {
        return "TransChannelLianMaiStateNotify{" +
                "state=" + state +
                ", sessionId=" + sessionId +
                ", uid1=" + uid1 +
                ", topSid=" + topSid +
                ", subSid=" + subSid +
                ", topSid2=" + topSid2 +
                ", subSid2=" + subSid2 +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
