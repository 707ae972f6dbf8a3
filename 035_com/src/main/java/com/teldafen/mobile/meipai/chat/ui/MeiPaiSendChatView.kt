package com.teldafen.mobile.meipai.chat.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.widget.TextView
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs

/**
 * 观众底部的“说点什么”入口：点击后打开聊天输入框（[MeiPaiChatComponent]）
 */
class MeiPaiSendChatView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var parentFragment: Fragment? = null

    init {
        setOnClickListener { onShowChatComponent() }
    }

    fun setParentFragment(fragment: Fragment) {
        parentFragment = fragment
    }

    /** 所在的组件还在时打开输入框 */
    fun onShowChatComponent() {
        if (parentFragment?.isAdded == true) {
            RxBus.getDefault().post(IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true))
        }
    }
}
