package com.teldafen.mobile.meipai.gift.core

import com.yy.mobile.bizmodel.accesstoken.OauthToken

/**
 * 发礼物所需信息
 *
 * @param actId 活动id
 * @param serializedChannelMessage 透传通道消息的序列化回调的字符串
 * @param thirdPartyToken 第三方token
 * @param senderName 发送者姓名
 * @param senderAvatar 发送者头像
 */
data class SendGiftInfo(
        val actId: String,
        val serializedChannelMessage: String,
        val thirdPartyToken: OauthToken,
        val senderName: String,
        val senderAvatar: String
)
