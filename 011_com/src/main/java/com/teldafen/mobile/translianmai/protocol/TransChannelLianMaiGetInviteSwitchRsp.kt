/*
 * Decodes the invite-switch reply (1088 and 11): a Uint32 result, then a map from Uint8 to Uint32
 * of switches, then the extension map.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * Desc:连麦-服务器返回连麦邀请开关
 */
class TransChannelLianMaiGetInviteSwitchRsp : EntProtocolAdapterV2(
        1088, 11
) {
    var result // 结果码,0成功 否则失败
            : Uint32? = null

    /**
     * For example, an entry 2 -> 1 means 一起玩连麦 is on, while 2 -> 0 means it is off.
     */
    var switchMap: Map<Uint8, Uint32> =
            HashMap() //连麦功能开关(1主主连麦端上创建邀请的开关,2一起玩连麦,3接收主主推荐一起玩邀请) switch值(0关闭,1开启)
    var extendInfo: MutableMap<String, String> = HashMap() // 扩展信息字段

    override fun unString(bs: ByteString) {
        val p = Unpack(bs.getBytes())
        result = p.popUint32()
        // Entries are decoded into the object that switchMap already holds, so that object has to
        // be a mutable map at runtime.
        UnmarshalContainer.unmarshalMapUint8Uint32(p, switchMap)
        UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
    }

    override fun toString(): String {
        return "TransChannelLianMaiHeartBeatRsp{" +
                ", result='" + result +
                ", switchMap=" + switchMap +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
