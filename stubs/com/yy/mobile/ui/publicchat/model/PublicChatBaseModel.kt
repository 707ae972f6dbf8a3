// Stand-in for the host's public chat model: the messages that the subclass's sources hand to its
// parse line are checked, parsed, and each parsed one is shown unless the subclass intercepts it.
package com.yy.mobile.ui.publicchat.model

import android.content.Context
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParseManager
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParser
import com.yymobile.core.channel.ChannelMessage

abstract class PublicChatBaseModel {
    protected var mContext: Context? = null
    lateinit var parseManager: PublicChatParseManager
        private set
    /** Where shown messages go (the chat component's list). */
    var onShow: ((ChannelMessage) -> Unit)? = null

    protected open fun onCreateParserManager(): PublicChatParseManager = PublicChatParseManager()

    protected abstract fun onCreateParser(): PublicChatParser

    protected open fun onProcessBeforeParse(message: ChannelMessage) {}

    /** True keeps the message from being shown. */
    protected open fun onInterceptBeforeShow(message: ChannelMessage): Boolean = false

    open fun initModel(context: Context) {
        mContext = context
        parseManager = onCreateParserManager()
        parseManager.parser = onCreateParser()
        parseManager.beforeParse = { onProcessBeforeParse(it) }
        parseManager.onParsed = { if (!onInterceptBeforeShow(it)) onShow?.invoke(it) }
    }

    open fun deInitModel() {
        onShow = null
        mContext = null
    }
}
