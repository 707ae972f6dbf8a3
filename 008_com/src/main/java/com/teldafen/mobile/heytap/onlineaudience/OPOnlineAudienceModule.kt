/*
 * Fetches the current channel's online users and exposes the lists the server pushes. Both paths
 * use GetOnlineUserListRspV2, parse it with AudienceCoreImpl.parseOnlineList and deliver on the
 * main thread, so callers get the same shape from either.
 */
package com.teldafen.mobile.heytap.onlineaudience

import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.audience.AudienceCoreImpl
import com.yymobile.core.channel.audience.AudienceProtocol
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 当前频道的在线观众：首页请求与服务端推送，结果在主线程
 */
class OPOnlineAudienceModule {

    companion object {
        /**
         * The request always starts at offset 0, so only the first 50 users are ever fetched.
         */
        private const val PAGE_SIZE = 50
    }

    fun requestAudienceList(): Single<List<AudienceCoreImpl.OnlineUserInfo>> {
        // 未进频道时没有观众
        val channel = ICoreManagerBase.getChannelLinkCore().currentChannelInfo ?: return Single.just(emptyList())
        return ICoreManagerBase.getEntCore().sendAsSingle(
            AudienceProtocol.GetOnlineUserListRspV2::class.java,
            AudienceProtocol.GetOnlineUserListReqV2().apply {
                topCid = Uint32(channel.topSid)
                subCid = Uint32(channel.subSid)
                offset = Uint32(0)
                size = Uint32(PAGE_SIZE)
            })
            .map { AudienceCoreImpl.parseOnlineList(it.userList) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A push replaces the list rather than adding to it, because the push has the same form as a
     * full first page.
     */
    fun registerAudienceListNotify(): Flowable<List<AudienceCoreImpl.OnlineUserInfo>> =
        ICoreManagerBase.getEntCore().registerBroadcast(AudienceProtocol.GetOnlineUserListRspV2::class.java)
            .map { AudienceCoreImpl.parseOnlineList(it.userList) }
            .observeOn(AndroidSchedulers.mainThread())
}
