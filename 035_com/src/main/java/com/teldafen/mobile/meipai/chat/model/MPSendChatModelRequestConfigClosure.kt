/*
 * For an anchor uid, waits for both the chat guide config and that anchor's gender, then combines
 * them through a helper that receives this closure.
 */
package com.teldafen.mobile.meipai.chat.model

import com.teldafen.mobile.meipai.config.MPLiveRoomConfigMgr
import com.teldafen.mobile.meipai.config.data.MPChatGuideConfig
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * 引导语配置与主播性别一起到达后按性别筛选
 */
internal class MPSendChatModelRequestConfigClosure(val owner: MPSendChatModel) : Function<Long, SingleSource<List<String>>> {
    /**
     * zip fails as soon as either source fails, and no guide list is emitted in that case.
     */
    override fun apply(anchorUid: Long): SingleSource<List<String>> =
        Single.zip(MPLiveRoomConfigMgr.requestConfig(MPChatGuideConfig::class.java), owner.getUserGender(anchorUid),
            MPSendChatModelRequestConfigClosure1x1(this))
}
