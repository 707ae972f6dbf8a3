/*
 * Every request payload must expose the message it carries, so MPCMBroadcastReq can read it.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

/**
 * 透传广播请求体：业务字段之外，extInfo 带公屏消息
 */
interface MPCMBroadcastWrapperData {
    val extInfo: MPCMBroadcastData
}
