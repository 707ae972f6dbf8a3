/*
 * Replaces the send-error handling for private chat: the message is appended only when
 * OPLiveKitFilter reports another channel as current and the error code is 2.
 */
package com.teldafen.mobile.heytap.core

import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitFilter
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.ui.privatechat.uicore.PrivateChatCoreImp
import com.yymobile.core.channel.ChannelOneChat0neMessage

/**
 * 解析onSendPrivateChatError回调，按业务需求做特殊逻辑处理
 */
@DartsRegister(dependent = IPrivateChatCore::class)
class OPPrivateChatCoreImpl : PrivateChatCoreImp() {

    /**
     * super is never called, so the inherited handling is skipped for every code, and a null msg
     * is passed on as is.
     */
    override fun onSendPrivateChatError(errorCode: Int, msg: ChannelOneChat0neMessage?) {
        if (OPLiveKitFilter.isCurrentOtherChannel()) {
            if (errorCode == 2) {
                appendChannelOneChat0neMessage(msg)
            }
        }
    }
}
