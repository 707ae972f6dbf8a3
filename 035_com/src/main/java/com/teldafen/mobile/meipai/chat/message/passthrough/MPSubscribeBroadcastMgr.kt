/*
 * Subscribe broadcast manager built from overrides of MPCMBaseBroadcastMgr. It supplies the
 * subscribe text, builds the request from the current top-mic anchor and the logged-in fan, and
 * names the response class.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildSubscribe
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase

/**
 * A single object, so every caller shares it; it holds no state of its own.
 */
object MPSubscribeBroadcastMgr : MPCMBaseBroadcastMgr<MPSubscribeBroadcastReqData>() {

    /**
     * Delegates to the buildSubscribe extension on the creator receiver.
     */
    override fun MPCMTextCreator.buildMPCMText(): MPCMText {
        return buildSubscribe()
    }

    override fun buildRequest(
        data: MPCMBroadcastData,
        callback: (MPCMBroadcastReq<MPSubscribeBroadcastReqData>) -> Unit
    ) {
        val topMidId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // If there is no cached record or its nickname is null, the fixed placeholder 主播 is used.
        val ainchorNick = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(topMidId)?.nickName ?: "主播"
        val fansUid = LoginUtil.getUid()
        // The fan gets the same fallback, with 粉丝 as the placeholder.
        val fansNick = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(fansUid)?.nickName ?: "粉丝"
        // The uids are turned into strings because the request fields are String. The callback is
        // called once, before buildRequest returns.
        callback(
            SubscribeBroadcastReq(
                MPSubscribeBroadcastReqData(
                    anchorUid = topMidId.toString(),
                    anchorNick = ainchorNick,
                    fansUid = fansUid.toString(),
                    fansNick = fansNick,
                    extInfo = data
                )
            )
        )
    }

    override fun buildResponse(): Class<SubscribeBroadcastRsp> = SubscribeBroadcastRsp::class.java
}
