/*
 * Text view at the bottom of the room that acts only as a button: each tap posts a
 * chat-input-switch event with true on RxBus, asking for the public chat input to open.
 */
package com.teldafen.mobile.heytap.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs

/**
 * 底部发言框入口：点击打开公屏输入
 */
class OPSendPublicChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        // The same event is what OPChatEmotionCoreImpl listens to in order to record the input as
        // shown.
        setOnClickListener { RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(true)) }
    }
}
