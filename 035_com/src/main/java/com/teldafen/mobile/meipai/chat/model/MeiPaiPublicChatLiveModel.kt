/*
 * Collects live-room public chat messages from several sources into the base model's parse
 * manager. It checks other users' messages for finance-related sensitive words and schedules a
 * delayed callback before each message is shown. initModel registers image creators and creates
 * three sources. It connects each source to parseManager, starts the medal module and, for a
 * FragmentActivity context, lets the view model drain the result queue. deInitModel undoes these
 * steps, cancelling pending callbacks first and calling super last.
 */
package com.teldafen.mobile.meipai.chat.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.buildNotice
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.codec.img.MPCMHttpImageCreator
import com.teldafen.mobile.meipai.chat.codec.img.MPCMLocalImageCreator
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.teldafen.mobile.meipai.chat.model.source.MeiPaiPublicChatBroadcastReceiver
import com.teldafen.mobile.meipai.chat.model.source.MeiPaiPublicChatEventReceiver
import com.teldafen.mobile.meipai.chat.model.source.MeiPaiPublicChatNoticeCreator
import com.teldafen.mobile.meipai.chat.model.source.PublicChatSource
import com.teldafen.mobile.meipai.chat.parse.MeiPaiPublicChatParser
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParseManager
import com.yy.mobile.ui.publicchat.model.queue.ChannelMessageQueue
import com.yy.mobile.ui.publicchat.model.queue.ResultMessageQueue
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.sensitivewords.ISensitiveWordsCore

class MeiPaiPublicChatLiveModel(
    private val isAudience: Boolean,
    private val beforeChannelMessageShow: () -> Unit
) : PublicChatBaseModel() {

    /**
     * Every delayed callback is posted through this handler, so deInitModel can cancel all of them
     * at once with removeCallbacksAndMessages(null).
     */
    private val mainThread = Handler(Looper.getMainLooper())

    /**
     * Stays empty until initModel runs, so a deInitModel without a prior initModel destroys no
     * sources.
     */
    private var publicChatSource: List<PublicChatSource> = emptyList()

    /**
     * Custom getter that reads parseManager on every access instead of caching the queue.
     */
    private val channelMessageQueue: ChannelMessageQueue get() = parseManager.resultQueue

    override fun onCreateParserManager(): PublicChatParseManager {
        return PublicChatParseManager(
            resultQueue = ResultMessageQueue(99)
        )
    }

    override fun onCreateParser(): MeiPaiPublicChatParser {
        return MeiPaiPublicChatParser()
    }

    override fun onProcessBeforeParse(message: ChannelMessage) {
        // Checks only messages from a non-zero uid that is not the logged-in user, and only
        // MeiPaiChannelMessage of type Message. A message with uid 0, the user's own message, or a
        // Notice skips the check.
        if (message.uid != 0L && message.uid != LoginUtil.getUid() && message is MeiPaiChannelMessage && message.type == ChannelMessageType.Message) {
            checkSensitiveWord(message.text)
        }
    }

    override fun initModel(context: Context) {
        super.initModel(context)
        MPCMTextFactory.registerImageCreator(MPCMHttpImageCreator())
        MPCMTextFactory.registerImageCreator(MPCMLocalImageCreator())
        // 创建公屏数据源
        publicChatSource = listOf(
            MeiPaiPublicChatEventReceiver(),
            MeiPaiPublicChatNoticeCreator(isAudience),
            MeiPaiPublicChatBroadcastReceiver(context)
        )
        // 接入公屏数据流
        publicChatSource.forEach {
            // Each source gets its own closure wrapping parseManager, so whatever a source
            // produces is handed to the same parse manager.
            it.create(MeiPaiPublicChatLiveModelInitModelClosure1x1(parseManager))
        }

        MeiPaiMedalChangeModule.init()

        (context as? FragmentActivity)?.let {
            // Each call of the getter empties the whole result queue through takeAll.
            MPPublicChatViewModel.get(it).registerPublicChatTextGetter {
                channelMessageQueue.takeAll()
            }
        }
    }

    override fun deInitModel() {
        // Runs first, so no beforeChannelMessageShow callback still queued from
        // onInterceptBeforeShow fires after teardown.
        mainThread.removeCallbacksAndMessages(null)
        (mContext as? FragmentActivity)?.let {
            // Registering null clears the getter, so the view model stops draining this model's
            // queue.
            MPPublicChatViewModel.get(it).registerPublicChatTextGetter(null)
        }
        // 释放数据源
        publicChatSource.forEach { it.destroy() }
        MeiPaiMedalChangeModule.unInit()

        // Base teardown runs only after all sources are destroyed and the medal module is
        // released.
        super.deInitModel()
    }

    override fun onInterceptBeforeShow(message: ChannelMessage): Boolean {
        // The callback is delayed by 500 ms on the main thread and is cancelled in
        // deInitModel, so it does not run after teardown.
        mainThread.postDelayed({
            beforeChannelMessageShow()
        }, BEFORE_SHOW_MESSAGE_DELAY)
        // The result comes from super alone; the posted callback has no effect on interception.
        // Each message posts its own callback, so three messages lead to three calls about 500 ms
        // later.
        return super.onInterceptBeforeShow(message)
    }

    private fun checkSensitiveWord(msg: String) {
        val keywordCore = ICoreManagerBase.getCore(ISensitiveWordsCore::class.java)
        // On a match, a fixed warning notice is sent only to the local user. The checked message
        // itself is not blocked here.
        if (keywordCore.containFinanceSensitiveWord(msg)) {
            MPCMTextFactory.create {
                sendToSelf(
                    buildNotice("近期有不法分子以美拍充值的名义诈骗，请大家务必使用官方渠道充值，避免造成财产损失。")
                        .toChannelMessage(ChannelMessageType.Notice)
                )
            }
        }
    }

    companion object {
        private const val BEFORE_SHOW_MESSAGE_DELAY = 500L // 延迟展示时间
    }
}
