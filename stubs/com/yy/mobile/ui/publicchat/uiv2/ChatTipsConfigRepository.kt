// Stand-in for the host's chat input hints: one hint phrase as the config service gives it.
package com.yy.mobile.ui.publicchat.uiv2

class ChatTipsConfigRepository {
    data class HttpTipMessage(val id: Int, val content: String)
}
