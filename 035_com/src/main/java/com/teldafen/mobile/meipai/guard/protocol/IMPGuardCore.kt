/*
 * Guard service contract: queries for the guard config, a user's guard info and paged guard lists,
 * a purchase call, and getters for the current data.
 */
package com.teldafen.mobile.meipai.guard.protocol

import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.IBaseCore

interface IMPGuardCore : IBaseCore {

    /**
     * 购买类型
     */
    enum class BuyMPGuardType(val uint: Uint32) {
        /**
         * Each type wraps a Uint32 code: 1 for buying and 2 for renewing.
         */
        BUY(Uint32(1)), //开通
        RECHARGE(Uint32(2)) //续费
    }

    fun queryMPGuardConf()

    fun buyMPGuard(buyType: BuyMPGuardType, anchorID: Long, guardType: MPGuardConf?)

    fun queryUserGuardInfo(anchorID: Long)

    fun queryGuardInfoList(anchorID: Long, offset: Int, limit: Int)

    fun getGuardIcon(type: String?): Int

    fun getMyGuardInfo(): MPMyGuardInfo?

    fun getNormalGuardConf(): MPGuardConf?

    fun getExaltedGuardConf(): MPGuardConf?

    fun queryUserGuardInfoState(): Boolean
}
