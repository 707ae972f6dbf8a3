/*
 * Turns a follow status into the notice config: when followed, the Maybe emits the config once;
 * otherwise it completes empty and nothing is shown.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.config.data.MPChatNoticeConfig

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal class FollowStatusToConfig(private val config: MPChatNoticeConfig) :
    Function<Boolean, MaybeSource<MPChatNoticeConfig>> {
    override fun apply(followed: Boolean): MaybeSource<MPChatNoticeConfig> {
        return if (followed) Maybe.just(config) else Maybe.empty()
    }
}
