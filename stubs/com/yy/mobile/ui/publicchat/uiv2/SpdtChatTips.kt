// Stand-in for the host's chat input spdt expect: the hint phrases a flavor rotates in the chat
// input, how often they change, and the one shown without any.
package com.yy.mobile.ui.publicchat.uiv2

import io.reactivex.Single

interface SpdtChatTips {
    fun getChatTipsConfig(): Single<List<ChatTipsConfigRepository.HttpTipMessage>>

    fun getTipsChangeInterval(): Long

    fun getDefaultTips(): String
}
