/*
 * A ViewModel that binds itself to the event bus at construction and unbinds in onCleared, so it
 * receives disable-text broadcasts for its whole lifetime. Each broadcast with disable true passes
 * its uid and a fixed closure to MPCMTextFactory.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableTextBroadcast_EventArgs

/**
 * 直播间的发言状态：频道广播某人被禁言时，在本地公屏提示"xx 被禁言"
 */
class TextableViewModel : ViewModel(), EventCompat {

    private var mTextableViewModelSniperEventBinder: EventBinder<TextableViewModel>? = null

    init {
        onEventBind()
    }

    @BusEvent
    fun onDisableTextBroadcast(busEventArgs: IChannelLinkClient_onDisableTextBroadcast_EventArgs) {
        // Broadcasts with disable false produce nothing.
        if (busEventArgs.disable) {
            MPCMTextFactory.create(busEventArgs.uid, TextableViewModelOnDisableTextBroadcastClosure)
        }
    }

    override fun onEventBind() {
        // The binder is created once and reused. Calling onEventBind again hits its
        // compare-and-set and does not subscribe twice.
        if (mTextableViewModelSniperEventBinder == null) {
            mTextableViewModelSniperEventBinder = `TextableViewModel$$EventBinder`()
        }
        mTextableViewModelSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mTextableViewModelSniperEventBinder?.unBindEvent()
    }

    override fun onCleared() {
        onEventUnBind()
        super.onCleared()
    }
}
