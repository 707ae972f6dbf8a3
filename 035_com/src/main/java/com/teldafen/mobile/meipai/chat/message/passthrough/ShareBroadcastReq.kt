/*
 * Binds the share and subscribe payloads to their own broadcast min types; each request reuses the
 * payload's extInfo as its own extInfo.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq

class ShareBroadcastReq(data: MPShareBroadcastReqData) : MPCMBroadcastReq<MPShareBroadcastReqData>(data.extInfo, data, 0x44c)

class SubscribeBroadcastReq(data: MPSubscribeBroadcastReqData) : MPCMBroadcastReq<MPSubscribeBroadcastReqData>(data.extInfo, data, 0x44e)
