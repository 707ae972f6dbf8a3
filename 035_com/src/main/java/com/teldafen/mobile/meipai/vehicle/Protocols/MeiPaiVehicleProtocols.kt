/*
 * Defines the vehicle query's request and response on the entertainment protocol. The request
 * packs a single uid. The response unpacks a code followed by a string-to-string car map.
 * registerProtocols pairs the two classes in ProtosMapper so that a reply can be matched to its
 * request.
 */
package com.teldafen.mobile.meipai.vehicle.Protocols

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 座驾：查询用户当前使用的座驾
 */
class MeiPaiVehicleProtocols {

    object MsgType {
        val MAX: Uint32 = Uint32(8887)
        /**
         * Request and response share MAX and differ only in these values, so each must stay unique
         * within MAX.
         */
        val VEHICLE_REQ: Uint32 = Uint32(1)
        val VEHICLE_RSP: Uint32 = Uint32(2)
    }

    class MeiPaiVehicleReq : EntProtocolAdapter(MsgType.MAX, MsgType.VEHICLE_REQ) {
        var uid: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            // The uid is the only field packed, so the body is just that Uint32.
            bs!!.bytes = Pack().push(uid).toBytes()
        }

        override fun toString(): String = "MeiPaiVehicleReq(uid=$uid)"
    }

    class MeiPaiVehicleRsp : EntProtocolAdapter(MsgType.MAX, MsgType.VEHICLE_RSP) {
        var code: Uint32 = Uint32(0)
        /** 正在使用的座驾：carID、name、resUrl、action，没有座驾时为空 */
        @JvmField
        var carInfo: MutableMap<String, String> = LinkedHashMap()

        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            // Fields are read in wire order, code first and then the map; reordering these calls
            // would misread the body.
            code = unpack.popUint32()
            // Entries are added to the existing carInfo map, which is empty on a fresh instance.
            UnmarshalContainer.unmarshalMapStringString(unpack, carInfo)
        }

        override fun toString(): String = "MeiPaiVehicleRsp(code=$code, carInfo=$carInfo)"
    }

    companion object {
        fun registerProtocols() {
            ProtosMapper.add(MeiPaiVehicleReq::class.java, MeiPaiVehicleRsp::class.java)
        }
    }
}
