/*
 * Decodes the reply that carries one page of anchors (1088 and 17). unString reads type, result,
 * pageIndex and total, then the anchor list and the extension map, in that exact order. Only
 * decoding is overridden here, and toString() formats every field for logging.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * Desc: 连麦-获取连麦主播列表数据(服务器响应)
 */
class TransChannelLianMaiAnchorListRsp : EntProtocolAdapterV2(
    1088, 17
) {

    var type // (1主主连麦,3一起玩)
            : Uint8? = null
    var result: Uint32? = null // 结果码,0成功 否则失败
    var pageIndex //当前页面index
            : Uint32? = null
    var total //主播总数
            : Uint32? = null
    var list: MutableList<TransLianMaiAnchorInfo> =
        ArrayList() // 推荐主播信息列表
    var extendInfo: MutableMap<String, String> = HashMap() // 扩展信息字段

    override fun unString(bs: ByteString) {
        val p =
            Unpack(bs.getBytes())
        type = p.popUint8()
        result = p.popUint32()
        pageIndex = p.popUint32()
        total = p.popUint32()
        // Each entry is decoded as a TransLianMaiAnchorInfo and placed into list.
        UnmarshalContainer.unmarshalColMarshallable(
            p,
            list,
            TransLianMaiAnchorInfo::class.java
        )
        // The map follows the list on the wire, so it can be read only after every list entry has
        // been consumed.
        UnmarshalContainer.unmarshalMapStringString(
            p,
            extendInfo
        )
    }

    override fun toString(): String {
        return "CommonAnchorListRsp{" +
                "type=" + type +
                ", result=" + result +
                ", pageIndex=" + pageIndex +
                ", total=" + total +
                ", list=" + list +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
