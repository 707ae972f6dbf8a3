/*
 * Describes one anchor as a Marshallable record that can be written to a Pack and read back from
 * an Unpack, so it can be nested inside larger messages. marshall and unmarshall handle the same
 * seven fields in the same order: a one-byte status, three Uint32 ids, two strings and a string
 * map. A change to either method must be mirrored in the other, or every later field decodes from
 * the wrong offset.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class TransLianMaiAnchorInfo : Marshallable {
    /**
     * Status is a single byte on the wire (Uint8), unlike the Uint32 state in the broadcast
     * message.
     */
    var status: Uint8? = null // 主播当前的连麦状态
    var uid: Uint32? = null // 主播uid
    var topCid: Uint32? = null // 主播的频道topCid，目前为实时频道id
    var subCid: Uint32? = null // 主播的频道subCid，目前为实时子频道id
    var name: String = "" // 主播昵称
    var logoUrl: String = "" // 主播logo地址
    var extendInfo: MutableMap<String, String> = hashMapOf() // 拓展信息

    /**
     * This push order defines the byte layout that unmarshall reads back.
     */
    override fun marshall(pack: Pack) {
        pack.push(status)
        pack.push(uid)
        pack.push(topCid)
        pack.push(subCid)
        pack.push(name)
        pack.push(logoUrl)
        MarshalContainer.marshalMapStringString(pack, extendInfo)
    }

    /**
     * The pop types must match marshall exactly: popUint8 for status, because reading it as Uint32
     * would consume three bytes of uid.
     */
    override fun unmarshall(unpack: Unpack) {
        status = unpack.popUint8()
        uid = unpack.popUint32()
        topCid = unpack.popUint32()
        subCid = unpack.popUint32()
        name = unpack.popString()
        logoUrl = unpack.popString()
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    /**
     * Builds a log string from the scalar fields only; extendInfo is not included.
     */
    override fun toString(): String {
        return java.lang.StringBuilder().append("TransLianMaiAnchorInfo : ")
            .append("status=").append(status).append(", ")
            .append("uid=").append(uid).append(", ")
            .append("topCid=").append(topCid).append(", ")
            .append("subCid=").append(subCid).append(", ")
            .append("name=").append(name).append(", ")
            .append("logoUrl=").append(logoUrl).append(", ")
            .toString()
    }
}
