/*
 * Decodes the invite-list response, which carries one page of TransLianMaiAnchorInfo entries
 * together with paging counters and an extension map. unString reads type, result, pageIndex,
 * totalNum, the entry list and extendInfo, in that order, and toString formats them.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

import java.util.Vector

class TransChannelLianMaiInviteListRsp : EntProtocolAdapterV2(1088, 7) {

    /**
     * 结果码
     */
    var result: Uint32? = null

    /**
     * 列表类型
     */
    var type: Uint8? = null

    /**
     * 当前页数索引
     */
    var pageIndex: Uint32? = null

    /**
     * 列表的总数
     */
    var totalNum: Uint32? = null

    /**
     * 推荐／搜索列表
     */
    var list: Vector<TransLianMaiAnchorInfo> = Vector()

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String> = HashMap()

    /**
     * Each pop consumes bytes in sequence, so the order of the following lines is the wire layout.
     */
    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)

        // Here type is read before result, while the other responses shown begin with result.
        // Swapping these two pops would misread both fields.
        type = unpack.popUint8()

        result = unpack.popUint32()

        pageIndex = unpack.popUint32()

        totalNum = unpack.popUint32()

        // Fills the existing list with entries decoded as TransLianMaiAnchorInfo. The code never
        // compares totalNum with the size of this list.
        UnmarshalContainer.unmarshalColMarshallable(unpack, list, TransLianMaiAnchorInfo::class.java)

        // The map comes after the list, so a list decoded with the wrong length would corrupt it.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {

        return "TransChannelLianMaiInviteListRsp{, result='" + result + ", type=" + type + ", totalNum='" + totalNum +
                ", pageIndex=" + pageIndex + ", list=" + list + ", extendInfo=" + extendInfo + '}'

    }
}
