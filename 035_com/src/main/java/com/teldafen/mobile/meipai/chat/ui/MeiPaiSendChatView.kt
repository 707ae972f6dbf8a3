/*
 * A text view whose text is set through MPSendChatModel's showTips callback. setParentFragment
 * starts the model's rotation, a click passes the fragment to the model, and detaching from the
 * window stops the rotation.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.widget.TextView
import com.teldafen.mobile.meipai.chat.model.MPSendChatModel

/**
 * 观众底部的“说点什么”入口：轮播按性别筛选的引导语，点击后打开聊天输入框（[MeiPaiChatComponent]）
 */
class MeiPaiSendChatView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var parentFragment: Fragment? = null
    private val model = MPSendChatModel().also { it.showTips = { tip -> text = tip } }

    init {
        setOnClickListener { onShowChatComponent() }
    }

    /** 所在的组件创建好入口后开始轮播引导语 */
    fun setParentFragment(fragment: Fragment) {
        parentFragment = fragment
        model.startLoopMessage()
    }

    fun onShowChatComponent() {
        // Before setParentFragment has run, a click does nothing because there is no fragment to
        // pass.
        parentFragment?.let { model.onShowChatComponent(it) }
    }

    override fun onDetachedFromWindow() {
        model.stopLoopMessage()
        super.onDetachedFromWindow()
    }
}
