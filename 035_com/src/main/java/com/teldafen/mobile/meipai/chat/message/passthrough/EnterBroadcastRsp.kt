/*
 * Decodes an enter broadcast whose payload is one packed string of JSON, keeping the parsed
 * entries in list and their extInfo values in bean.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastRsp
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Unpack

class EnterBroadcastRsp : MPCMBroadcastRsp() {

    override val min: Int
        get() = 0x44b

    var list: List<MPEnterBroadcastRspData> = emptyList()

    override fun unString(bs: ByteString) {
        Unpack(bs.bytes).let {
            val originJson = it.popString()
            try {
                val rspData: MPEnterBroadcastRspWrapperData = gson.fromJson(originJson, MPEnterBroadcastRspWrapperData::class.java)
                list = rspData.list
                bean = rspData.list.map { data -> data.extInfo }
            } catch (e: Exception) {
                MLog.error(MPCMBaseBroadcastMgr.TAG, "originJson = $originJson", e)
            }
        }
    }

    override fun name(): String {
        return "EnterRsp"
    }
}
