/*
 * Sends one weekly-star request per call. When the response code is 0, it turns the gift tips and
 * switch into entrance data, posts that on the RxBus and then hands it to the callback. Protocol
 * classes are registered when the core is constructed.
 */
package com.teldafen.mobile.meipai.entrance.weeklist.core

import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase

/**
 * 周星榜：查询主播的入口开关与周星礼物提示，结果以粘性 [WeeklistEntranceData] 发出（礼物面板读提示）
 */
@DartsRegister(dependent = IMPWeeklistCore::class)
class MPWeeklistCoreImpl : IMPWeeklistCore {

    companion object {
        private const val TAG = "MPWeeklistCoreImpl"
    }

    init {
        MPWeeklistProtocol.registerProtocols()
    }

    override fun queryWeeklistStatusReq(anchorUid: Long, version: String, callback: (WeeklistEntranceData) -> Unit) {
        val req = MPWeeklistProtocol.PWeekStarReqMob().apply {
            uid = Uint32(anchorUid)
            this.version = version
        }
        ICoreManagerBase.getEntCore().sendAsSingle(MPWeeklistProtocol.PWeekStarRspMob::class.java, req)
            .subscribe({ rsp ->
                MLog.info(TAG, "queryWeeklistStatusReq: $rsp")
                // A non-zero code posts nothing and skips the callback.
                if (rsp.code == 0) {
                    val event = WeeklistEntranceData(rsp.presentTips, rsp.switchs)
                    // Bus listeners receive the data before the callback runs.
                    RxBus.getDefault().post(event)
                    callback(event)
                }
            }, RxUtils.errorConsumer(TAG, "queryWeeklistStatusReq"))
    }
}
