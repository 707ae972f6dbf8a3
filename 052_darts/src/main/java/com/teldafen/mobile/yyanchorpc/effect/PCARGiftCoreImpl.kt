/*
 * Registers an eagerly loaded AR gift core that answers each lock-status query at once, without
 * any lookup, by logging it and posting one fixed status event for the queried anchor and type.
 */
package com.teldafen.mobile.yyanchorpc.effect

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.yymobile.core.gift.ArGiftLockStatusEventArgs
import com.yymobile.core.gift.IArGiftCore

/**
 * PC 开播的主播端没有手机摄像头的人脸特效，AR 礼物不能播放：锁在第 1 级，不允许赠送。
 */
@DartsRegister(dependent = IArGiftCore::class, lazyLoad = false)
class PCARGiftCoreImpl : IArGiftCore {
    override fun queryArGiftLockStatus(anchorUid: Long, type: Int) {
        MLog.info(TAG, "queryArGiftLockStatus anchorUid=$anchorUid type=$type")
        // Callers get the result only as this bus event, and every argument after uid and type is
        // constant.
        RxBus.getDefault().post(ArGiftLockStatusEventArgs(anchorUid, type, false, 1, 0))
    }

    companion object {
        private const val TAG = "PCARGiftCoreImpl"
    }
}
