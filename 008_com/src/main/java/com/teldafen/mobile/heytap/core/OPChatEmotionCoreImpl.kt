/*
 * Answers two host questions from bus events: whether the public chat input is open, and when the
 * logged-in user last posted to public chat. Both values are kept in fields that subscriptions set
 * up at construction update.
 */
package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yymobile.core.channel.PublicChatMessage

/**
 * 公屏输入：输入框是否打开（宿主的输入切换事件），和登录用户最近一次在公屏发言的时间。
 */
@DartsRegister(dependent = IChatEmotionCore::class)
class OPChatEmotionCoreImpl : IChatEmotionCore {
    /**
     * Starts false until the first input-switch event arrives.
     */
    private var inputShown = false
    /**
     * Stays 0 until the logged-in user posts, so 0 means no post was seen since construction.
     */
    private var lastSendTime = 0L

    init {
        // The empty error consumers swallow bus errors, which also ends that subscription.
        RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java)
            .subscribe({ inputShown = it.chatInputSwitch }, {})
        RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java)
            .subscribe({
                // Only public chat messages whose uid equals the login uid count, and the time
                // recorded is the moment the event was received.
                if (it.message is PublicChatMessage && it.message.uid == LoginUtil.getUid()) lastSendTime = System.currentTimeMillis()
            }, {})
    }

    override fun getChatInputState(): Boolean = inputShown

    override fun getLastSendTime(): Long = lastSendTime
}
