/*
 * Singleton manager for share broadcasts. It fills the base class's hooks: share text, a request
 * built from the anchor, the logged-in fan and a share URL, and ShareBroadcastRsp as the response
 * class. withShareUrl should run before a request is built.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildShareText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase

object MPShareBroadcastMgr : MPCMBaseBroadcastMgr<MPShareBroadcastReqData>() {

    /**
     * Lives on the singleton, so it persists across broadcasts until replaced and stays empty
     * until set.
     */
    private var shareUrl: String = ""

    /**
     * Returns the manager so a call can chain on it.
     */
    fun withShareUrl(shareUrl: String): MPShareBroadcastMgr {
        this.shareUrl = shareUrl
        return this
    }

    override fun MPCMTextCreator.buildMPCMText(): MPCMText {
        return buildShareText()
    }

    override fun buildRequest(data: MPCMBroadcastData, callback: (MPCMBroadcastReq<MPShareBroadcastReqData>) -> Unit) {
        val anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // Falls back to a fixed label when the anchor is not in the user cache.
        val anchorNick = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(anchorUid)?.nickName ?: "主播"

        val fansUid = LoginUtil.getUid()
        val fansNick = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(fansUid)?.nickName ?: "粉丝"
        // Both uids are passed as strings, and the callback runs synchronously before buildRequest
        // returns.
        callback.invoke(ShareBroadcastReq(
                MPShareBroadcastReqData(
                        "$anchorUid",
                        anchorNick,
                        "$fansUid",
                        fansNick,
                        "0",
                        shareUrl,
                        data
                )
        ))
    }

    /**
     * Class the base manager uses to type the response.
     */
    override fun buildResponse(): Class<ShareBroadcastRsp> {
        return ShareBroadcastRsp::class.java
    }
}
