/*
 * Builds local public-screen notices for PK events by passing a creator closure that holds the
 * message to MPCMTextFactory.create. Result and early-stop texts are chosen into an
 * AtomicReference that the closure receives. When neither early-stop flag is set, that reference
 * stays null. The best-helper notice also passes the helper's uid.
 */
package com.teldafen.mobile.meipai.pk.utils

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * PK 的公屏提示：只发给自己
 */
object PkChannelMsgSendUtils {

    /** PK 开始 */
    fun pkStartNotice(msg: String) {
        MPCMTextFactory.create(creator = PkChannelMsgSendUtilsPkStartNoticeClosure(msg))
    }

    /** PK 结果：endResult 1 胜，2 负，其余平局 */
    fun pkResultNotice(endResult: Int) {
        val msg = AtomicReference<String?>()
        when (endResult) {
            1 -> msg.set("本场PK主播获胜")
            2 -> msg.set("本场PK主播惜败")
            else -> msg.set("本场PK打成平局")
        }
        MPCMTextFactory.create(creator = PkChannelMsgSendUtilsPkResultNoticeClosure(msg))
    }

    /** PK 非正常结束：对战中或惩罚时间中提前结束 */
    fun pkUnNomalEndNotice(info: PkStatusInfo) {
        val msg = AtomicReference<String?>()
        // When both flags are true, the fight-phase early-stop text takes precedence.
        if (info.isAheadStopInPk) {
            msg.set("主播提前结束了PK，本场PK判负")
        } else if (info.isAheadStopInResult) {
            msg.set("主播提前结束了惩罚时间")
        }
        MPCMTextFactory.create(creator = PkChannelMsgSendUtilsPkUnNomalEndNoticeClosure(msg))
    }

    /** 本场最佳助攻：以助攻者的昵称开头 */
    fun pkBestHelperNotice(uid: Long, msg: String) {
        MPCMTextFactory.create(uid, PkChannelMsgSendUtilsPkBestHelperNoticeClosure(msg))
    }
}
