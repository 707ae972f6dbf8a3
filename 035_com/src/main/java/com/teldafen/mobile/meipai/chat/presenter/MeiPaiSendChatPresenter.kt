/*
 * Checks outgoing chat text against an ordered list of check functions before pushing it to the
 * channel. sendChatMessage requires login, records a comment statistic and, inside
 * MPCMTextFactory.create, passes the built text to sendMessage with the full chat chain. Notices
 * (isChat false) run only the blank check. The first check that does not return SendOK stops the
 * chain and becomes the result. A SendToSelf result still shows the message to the sender alone,
 * and only a fully passed chain broadcasts to the channel.
 */
package com.teldafen.mobile.meipai.chat.presenter

import android.content.Context
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.buildChat
import com.teldafen.mobile.meipai.chat.codec.sendToAll
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.statistic.MeiPaiStatisticHelper
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.MsgValidator

class MeiPaiSendChatPresenter(private val context: Context) {

    companion object {
        private const val TAG = "MPChatPresenter"
    }

    /**
     * errorReason holds user-facing text for the failure, or null when there is none; SendOK is a
     * single object, so results can be compared to it directly.
     */
    sealed class Result(val errorReason: String?) {
        class SendFail(reason: String? = null) : Result(reason) {
            override fun toString() = "SendFail(reason = $errorReason)"
        }

        class SendToSelf(reason: String? = null) : Result(reason) {
            override fun toString() = "SendToSelf(reason = $errorReason)"
        }

        object SendOK : Result(null) {
            override fun toString() = "SendOK"
        }
    }

    /**
     * Checks run left to right and the first failure wins. For example, a guest posting a URL in a
     * police channel gets the URL SendToSelf reason, because checkUrl comes before checkPolice.
     */
    private val chatTaskGraph = listOf<(String) -> Result>(
        ::checkBlank, ::checkFrequency, ::checkCommonAuth, ::checkUrl,
        ::checkPolice, ::checkNetwork
    )

    private val noticeTaskGraph = listOf<(String) -> Result>(
        ::checkBlank
    )

    /**
     * Both cores are looked up once, when the presenter is constructed, and every later check
     * reuses them.
     */
    private val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
    private val chatEmotionCore: IChatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)

    /**
     * send chat message to server
     */
    fun sendChatMessage(content: String, callback: ((Result) -> Unit)? = null) {
        if (LoginUtil.isLogined()) {
            MeiPaiStatisticHelper.commentStatistic()

            MPCMTextFactory.create {
                val result = sendMessage(buildChat(content), true)
                // The callback receives the check chain's result from inside the factory block; a
                // missing callback silently drops it.
                callback?.invoke(result)
            }
        } else {
            MLog.error(TAG, "sendChatMessage but have not login!")
            callback?.invoke(Result.SendFail("还未登录！"))
        }
    }

    /**
     * send text chat message to server
     */
    fun sendMessage(content: MPCMText, isChat: Boolean = false): Result {
        MLog.info(TAG, "sendMessage: $content, isChat = $isChat")
        val taskGraph = when (isChat) {
            true -> chatTaskGraph
            false -> noticeTaskGraph
        }
        val text = content.text
        taskGraph.forEach { checkTaskAction ->
            val result = checkTaskAction.invoke(text)
            // Any SendFail or SendToSelf result ends the loop here, so later checks never run.
            if (result != Result.SendOK) {
                if (result is Result.SendToSelf) {
                    // The message is echoed only to the sender's own view and is not broadcast;
                    // the restriction reason is still returned.
                    content.toChannelMessage().sendToSelf()
                }
                return result
            }
        }

        content.toChannelMessage().sendToAll()
        return Result.SendOK
    }

    private fun checkBlank(content: String): Result {
        return if (content.isBlank()) {
            Result.SendFail()
        } else {
            Result.SendOK
        }
    }

    private fun checkNetwork(content: String): Result {
        return if (!NetworkUtils.isNetworkAvailable(context)) {
            Result.SendFail(context.getString(R.string.str_net_error_common))
        } else {
            Result.SendOK
        }
    }

    private fun checkCommonAuth(content: String): Result {
        // A null reason from the emotion core means chat is allowed.
        val errorReason = chatEmotionCore.errorResultForInvalidChat
        return errorReason?.let { reason ->
            Result.SendFail(reason)
        } ?: Result.SendOK
    }

    private fun checkFrequency(content: String): Result {
        // Text is rejected if it arrives under 2000 ms after lastSendTime. For example, a last
        // send at 10000 ms and a current time of 11500 ms give 1500 < 2000, so the result is
        // SendFail. This class only reads lastSendTime and never updates it.
        return if ((System.currentTimeMillis() - chatEmotionCore.lastSendTime) < 2000) {
            Result.SendFail(context.getString(R.string.str_chat_text_counter_limited_tip))
        } else {
            Result.SendOK
        }
    }

    private fun checkUrl(message: String): Result {
        // evaluated only when the matching channel restriction is enabled
        fun isChannelMember() = channelLinkCore.currentChannelLoginUserPowerInfo.isChannelMember(
            channelLinkCore.currentChannelInfo.topSid,
            channelLinkCore.currentChannelInfo.subSid
        )

        fun isChannelGuest() = channelLinkCore.currentChannelLoginUserPowerInfo.isChannelGuest(
            channelLinkCore.currentChannelInfo.topSid,
            channelLinkCore.currentChannelInfo.subSid
        )

        var tmpResult: Result = Result.SendOK
        // Only non-blank text that matches a URL is restricted. The guest rule is tested first, so
        // a guest gets the guest reason even when the member rule is also on.
        if (!message.isBlank() && MsgValidator.matchUrl(message)) {
            if (channelLinkCore.currentChannelInfo.forbidGuestSendUrl && isChannelGuest()) {
                tmpResult = Result.SendToSelf("本频道禁止游客发送url")
            } else if (channelLinkCore.currentChannelInfo.forbidMemberSendUrl && isChannelMember()) {
                tmpResult = Result.SendToSelf("本频道禁止游客及会员发送url")
            }
        }
        return tmpResult
    }

    private fun checkPolice(content: String): Result {
        // While the channel's police flag is set, all chat that reaches this check is kept local
        // to the sender.
        return if (channelLinkCore.isChannelPOLICE) {
            Result.SendToSelf(context.getString(R.string.str_forbid_send_with_userInfo_channelPolice))
        } else {
            Result.SendOK
        }
    }
}
