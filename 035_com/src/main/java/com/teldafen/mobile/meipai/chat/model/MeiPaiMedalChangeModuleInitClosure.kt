/*
 * Reacts to a medal change unicast by logging its uid and raising the shared isMedalChange flag.
 */
package com.teldafen.mobile.meipai.chat.model

import com.yy.ent.mobile.medal.domain.pb.nano.MeiPaiMedal
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * 收到勋章变化单播：下次构建消息时强制刷新发送者信息
 */
internal object MeiPaiMedalChangeModuleInitClosure : Consumer<MeiPaiMedal.ChangeMedalUnicast> {
    override fun accept(it: MeiPaiMedal.ChangeMedalUnicast) {
        MLog.info("MPCMMedalUnicast", "medal changed: uid = ${it.uid}")
        // Sets the flag for any uid in the unicast, not only the current user's.
        MeiPaiMedalChangeModule.isMedalChange.set(true)
    }
}
