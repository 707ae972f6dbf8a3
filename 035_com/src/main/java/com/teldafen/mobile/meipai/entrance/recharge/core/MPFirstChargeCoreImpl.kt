/*
 * Sends a first-charge status request and turns each response into a status event. The event goes
 * first to the caller's callback and is then posted on the RxBus. Protocol classes are registered
 * once, when the core is constructed.
 */
package com.teldafen.mobile.meipai.entrance.recharge.core

import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase

/**
 * 首充礼包：查询用户的首充状态，结果回调并经总线发 [FirstChargeStatusRspEvent]
 */
@DartsRegister(dependent = IMPFirstChargeCore::class)
class MPFirstChargeCoreImpl : IMPFirstChargeCore {

    companion object {
        private const val TAG = "MPFirstChargeCoreImpl"
    }

    init {
        MPFirstChargeProtocol.registerProtocols()
    }

    override fun onFirstChargeStatusReq(uid: Long, extendInfo: MutableMap<String, String>, callback: (FirstChargeStatusRspEvent) -> Unit) {
        val req = MPFirstChargeProtocol.PFirstChargeStatusReqMob().apply {
            this.uid = Uint32(uid)
            this.extendInfo = extendInfo
        }
        ICoreManagerBase.getEntCore().sendAsSingle(MPFirstChargeProtocol.PFirstChargeStatusRspMob::class.java, req)
            .subscribe({ rsp ->
                MLog.info(TAG, "onFirstChargeStatusReq: $rsp")
                // The response code is not checked here, so every response, failed ones included,
                // becomes an event carrying code and message, and listeners must test code
                // themselves.
                val event = FirstChargeStatusRspEvent(rsp.code.toInt(), rsp.msg, rsp.status.toInt(), rsp.pic, rsp.url)
                // The callback runs before the bus post, the reverse of the hourly-list core's
                // order.
                callback(event)
                RxBus.getDefault().post(event)
            }, RxUtils.errorConsumer(TAG, "onFirstChargeStatusReq"))
    }
}
