/*
 * Builds a SendGiftInfo by zipping two async sources: the current video's actId and the union
 * login token. Once both arrive, it reads the sender's cached user info and looks up the gift name
 * by type. It also serializes a local chat text reading the nick, "送出" and the gift name.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * 收集送礼所需信息：当前直播 actId、第三方 token、送礼者昵称头像，以及本地显示的送礼公屏消息
 */
class SendGiftInfoGenerator(
        private val type: Int,
        private val myUid: Long,
        private val toUid: Long,
        private val topSid: Long,
        private val subSid: Long
) {

    /**
     * A failed video query or a null actid gives an empty actId, so only a token failure fails the
     * Single.
     */
    fun prepare(): Single<SendGiftInfo> = Single.zip(
            MPVideoInfoMgr.queryVideoInfo(topSid, subSid).map { it.actid ?: "" }.onErrorReturnItem(""),
            LoginUtil.getUnionToken(),
            BiFunction<String, OauthToken, SendGiftInfo> { actId, token ->
                val me = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(myUid)
                // An unknown gift type gives an empty name.
                val giftName = Middleware2MPGiftMgr.instances.mpGiftMap[type]?.name ?: ""
                val text = MPCMText(text = "${me?.nickName ?: ""} 送出 $giftName")
                // A missing cached user gives an empty nick and an empty icon url.
                SendGiftInfo(actId, MeiPaiChannelMessageCodec.serialize(text), token, me?.nickName ?: "", me?.iconUrl ?: "")
            })
}
