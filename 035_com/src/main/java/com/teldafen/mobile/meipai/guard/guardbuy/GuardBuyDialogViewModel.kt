/*
 * Holds the selected plan type for the buy dialog and forwards queries and purchases to the guard
 * core. The config and my-guard properties call the core on every read, so each read returns the
 * core's current value.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.yymobile.core.ICoreManagerBase

/**
 * 守护购买：当前选中的方案，守护配置与我的守护信息取自守护服务
 */
class GuardBuyDialogViewModel : ViewModel() {

    companion object {
        /** 金钻不足 */
        const val NO_ENOUGH_MONEY_RESULT = 6
        /** 联运账号登录状态异常 */
        const val LIANYUN_RES_LOGIN_STATUS_EXCEPTION = 7
    }

    var comboType: ComboType? = ComboType.NORMAL

    val normalGuardConf: MPGuardConf?
        get() = core().getNormalGuardConf()

    val exaltedGuardConf: MPGuardConf?
        get() = core().getExaltedGuardConf()

    val myGuardInfo: MPMyGuardInfo?
        get() = core().getMyGuardInfo()

    fun queryMPGuardConf() {
        core().queryMPGuardConf()
    }

    /**
     * 为当前主播开通或续费守护
     */
    fun buyMPGuard(type: IMPGuardCore.BuyMPGuardType, guardType: MPGuardConf) {
        // The anchor is the top mic id at the moment of this call, not at the time the dialog
        // opened.
        core().buyMPGuard(type, ICoreManagerBase.getChannelLinkCore().currentTopMicId, guardType)
    }

    private fun core() = ICoreManagerBase.getCore(IMPGuardCore::class.java)
}
