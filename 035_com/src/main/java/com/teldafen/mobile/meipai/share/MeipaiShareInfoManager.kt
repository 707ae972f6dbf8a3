/*
 * Requests share details for a uid through the ent core and turns the QryShareInfoRsp into a
 * YYShareInfo.
 */
package com.teldafen.mobile.meipai.share

import com.teldafen.mobile.meipai.api.YYShareInfo
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import protocol.server.nano.MeipaiVideoStartLive.QryShareInfoReq
import protocol.server.nano.MeipaiVideoStartLive.QryShareInfoRsp

object MeipaiShareInfoManager {

    const val TAG = "MeipaiShareInfoManager"

    fun requestShareInfo(uid: Long): Single<YYShareInfo> {
        return ICoreManagerBase.getEntCore().sendAsSingle(QryShareInfoRsp::class.java,
                QryShareInfoReq().apply {
                    this.uid = uid.toInt()
                }).map {
            // An empty title becomes a fixed default text, and retry(3) resubscribes after errors,
            // so up to four requests can go out.
            YYShareInfo(if (it.title.isEmpty()) "我正在美拍直播，快来看看吧！" else it.title,
                    it.content, it.shareUrl, it.photo, it.shareUid, it.mpUid)
        }.retry(3)
    }

}
