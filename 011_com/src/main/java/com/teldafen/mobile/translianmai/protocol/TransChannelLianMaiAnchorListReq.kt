/*
 * Builds the request for one page of anchors to connect with; 1088 and 16 are passed to the base
 * adapter. Callers set the fields, then toString(bs) packs them in a fixed order into bs, and
 * unString reads them back in that same order, so the two methods must change together. The
 * no-argument toString() gives a readable dump for logs.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * Desc:连麦-主主连麦主播列表列表向服务器发起请求
 */
class TransChannelLianMaiAnchorListReq : EntProtocolAdapterV2(
    1088, 16
) {

    var type //(1主主推荐,3一起玩)
            : Uint8? = null
    var pageIndex // 当前页面index
            : Uint32? = null
    var pageSize // 当前页面数量
            : Uint32? = null
    var srcTerminal // 发起方终端类型
            : Uint32? = null
    var anchorTerminal // 连麦对象端类型
            : Uint32? = null
    var filterSet // 筛选集合，录播屏蔽设置 0-不屏蔽（正常显示）;1-屏蔽录播(屏蔽接口返回的录播)
            : Uint32? = null
    var extendInfo: MutableMap<String, String> = HashMap() // 扩展信息字段

    /**
     * Wire order is one Uint8, five Uint32 values, then the string map. Reordering these pushes
     * breaks decoding on the receiving side.
     */
    override fun toString(bs: ByteString) {
        val p =
            Pack()
        p.push(type)
        p.push(pageIndex)
        p.push(pageSize)
        p.push(srcTerminal)
        p.push(anchorTerminal)
        p.push(filterSet)
        MarshalContainer.marshalMapStringString(p, extendInfo)
        bs.setBytes(p.toBytes())
    }

    override fun unString(bs: ByteString) {
        val p = Unpack(
            bs.getBytes()
        )
        type = p.popUint8()
        pageIndex = p.popUint32()
        pageSize = p.popUint32()
        srcTerminal = p.popUint32()
        anchorTerminal = p.popUint32()
        filterSet = p.popUint32()
        // The decoded entries are put into the existing extendInfo map.
        UnmarshalContainer.unmarshalMapStringString(
            p,
            extendInfo
        )
    }

    override fun toString(): String {
        return "CommonAnchorListReq{" +
                "type=" + type +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", srcTerminal=" + srcTerminal +
                ", anchorTerminal=" + anchorTerminal +
                ", filterSet=" + filterSet +
                ", extendInfo=" + extendInfo +
                '}'
    }

}
