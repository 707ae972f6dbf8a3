/*
 * Holds the message type numbers for the cross-channel lianmai protocol: one max type shared by
 * the messages here, plus a min type for each message. Requests and responses come in pairs whose
 * min types differ by one. From 0x06 onward, each request has an even value and its response the
 * next odd one. 0x03 and 0x12 carry the same state-broadcast description.
 */
package com.teldafen.mobile.translianmai.protocol

object TransLianmaiProtocolCenter {
    /**
     * Each message class shown here passes this as its max type; 0x440 is 1088 in decimal.
     */
    const val TRANS_CHANNEL_LIANMAI_MAX_TYPE = 0x440

    /**
     * Min types 0x01 and 0x02 are the ones used by TransLianmaiProtocolReq and
     * TransLianmaiProtocolRsp.
     */
    const val TRANS_CHANNEL_LIANMAI_REQ = 0x01 // Xlet向yyp请求跨频道连麦
    const val TRANS_CHANNEL_LIANMAI_RSP = 0x02 // Xlet向yyp请求跨频道连麦响应
    const val TRANS_CHANNEL_LIANMAI_BROADCAST = 0x03 // Xlet广播房间跨频道连麦状态
    const val TRANS_CHANNEL_LIANMAI_INVITE_SWITCH_REQ = 0x04 // Xlet设置主播允许其他主播连麦开关
    const val TRANS_CHANNEL_LIANMAI_INVITE_SWITCH_RSP = 0x05 // Xlet设置主播允许其他主播连麦开关响应
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_TARGET_LIST_REQ = 0x06 // Xlet请求可以连麦的对象
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_TARGET_LIST_RSP = 0x07 // Xlet请求可以连麦的对象响应
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_HEART_BEAT_REQ = 0x08 // Xlet向yyp请求跨频道连麦心跳
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_HEART_BEAT_RSP = 0x09 // Xlet向yyp请求跨频道连麦心跳响应
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_GET_INVITE_SWITCH_REQ = 0x0a // Xlet获取本直播间允许其他主播连麦开关状态（开播开始时）
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_GET_INVITE_SWITCH_RSP = 0x0b // Xlet获取本直播间允许其他主播连麦开关状态响应
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_SEARCH_ANCHOR_REQ = 0x0c // Xlet发送搜索主播连麦请求
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_SEARCH_ANCHOR_RSP = 0x0d // Xlet发送搜索主播连麦响应
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_AUTH_REQ = 0x0e // Xlet主播上麦权限验证
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_AUTH_RSP = 0x0f // Xlet主播上麦权限验证响应
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_ANCHOR_LIST_REQ = 0x10 // Xlet主播是否允许连麦(状态直接显示不给跳转连麦)
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_ANCHOR_LIST_RSP = 0x11 // Xlet主播是否允许连麦响应
    /**
     * 0x12 is 18 in decimal, the min type that TransChannelLianmaiStateBroadcast passes to its
     * superclass.
     */
    const val MSG_MIN_TRANS_CHANNEL_LIANMAI_STATE_NOTIFY = 0x12 // Xlet广播房间跨频道连麦状态
}
