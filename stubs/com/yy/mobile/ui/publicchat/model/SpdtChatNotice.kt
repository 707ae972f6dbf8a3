// Stand-in for the host's public chat spdt expect: the notices a flavor shows at the top of the chat.
package com.yy.mobile.ui.publicchat.model

import io.reactivex.Flowable

interface SpdtChatNotice {
    fun getChatNotice(): Flowable<List<String>>
}
