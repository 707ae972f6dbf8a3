/*
 * Decodes a broadcast carrying an operation code, sessionId, three target ids, terminalType and
 * extendInfo. unString reads them in that order. Every Uint32 field stays null until decoding, and
 * toString prints all of them.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class TransChannelLianmaiBroadcast : EntProtocolAdapterV2(
    1088,
    3
) {
    /**
     * First field on the wire, and null until unString runs.
     */
    var operation: Uint32? = null
    var sessionId: String = ""
    var targetUid: Uint32? = null
    var targetTopCid: Uint32? = null
    var targetSubCid: Uint32? = null
    var terminalType: Uint32? = null
    var extendInfo: MutableMap<String, String> = HashMap()

    /**
     * Takes a nullable ByteString, and with bs null, Unpack receives null instead of bytes.
     */
    override fun unString(bs: ByteString?) {
        val unpack = Unpack(bs?.bytes)

        // Pop order below is the wire layout: operation, sessionId, targetUid, targetTopCid,
        // targetSubCid, terminalType, then the map.
        operation = unpack.popUint32()

        sessionId = unpack.popString()

        targetUid = unpack.popUint32()

        targetTopCid = unpack.popUint32()

        targetSubCid = unpack.popUint32()

        terminalType = unpack.popUint32()

        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {
        return "TransChannelLianmaiBroadcast(operation=" + operation + ", sessionId='" + sessionId + "', targetUid=" +
                targetUid + ", targetTopCid=" + targetTopCid + ", targetSubCid=" + targetSubCid + ", terminalType=" +
                terminalType + ", extendInfo=" + extendInfo + ')'
    }
}
