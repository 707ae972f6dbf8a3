/*
 * Flattens the configured notice list so each notice is handled as a separate item; an empty list
 * completes without emitting anything.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 配置中台的公告列表逐条交出
 */
internal object MeiPaiPublicChatNoticeCreatorCreateNoticeMessageClosure :
    Function<List<MPChatNoticeConfig>, ObservableSource<MPChatNoticeConfig>> {
    override fun apply(configs: List<MPChatNoticeConfig>): ObservableSource<MPChatNoticeConfig> {
        return Observable.fromIterable(configs)
    }
}
