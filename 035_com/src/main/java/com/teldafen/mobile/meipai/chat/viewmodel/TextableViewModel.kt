package com.teldafen.mobile.meipai.chat.viewmodel

import android.arch.lifecycle.ViewModel

import com.yy.android.sniper.api.event.EventCompat

/**
 * The audience room's chat-text view model, bound and unbound with the room.
 */
class TextableViewModel : ViewModel(), EventCompat {
    override fun onEventBind() {}

    override fun onEventUnBind() {}
}
