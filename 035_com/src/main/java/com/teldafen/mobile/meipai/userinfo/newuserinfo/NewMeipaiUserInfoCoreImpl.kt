/*
 * Keeps no state. It passes each call with its arguments unchanged, returning the callee's Single
 * as is: the four user-info requests go to MeiPaiUserInfoCore and the follow-status request goes
 * to MeipaiSubscribeCore.
 */
package com.teldafen.mobile.meipai.userinfo.newuserinfo

import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister
import io.reactivex.Single

/**
 * NewMeipaiUserInfoCore 的实现：交给 MeiPaiUserInfoCore 与 MeipaiSubscribeCore
 */
@DartsRegister(dependent = NewMeipaiUserInfoCore::class)
class NewMeipaiUserInfoCoreImpl : NewMeipaiUserInfoCore {

    /**
     * The forceFromNet overloads and the CacheStrategy overloads stay distinct here, and how a
     * Boolean maps to a strategy is left to MeiPaiUserInfoCore.
     */
    override fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean): Single<MPBasicUserInfo> =
        MeiPaiUserInfoCore.requestMPBasicUserInfo(uid, forceFromNet)

    override fun requestMPBasicUserInfo(uid: Long, strategy: MeiPaiUserInfoCore.CacheStrategy): Single<MPBasicUserInfo> =
        MeiPaiUserInfoCore.requestMPBasicUserInfo(uid, strategy)

    override fun requestChatUserInfo(uid: Long, forceFromNet: Boolean): Single<MPChatUserInfo> =
        MeiPaiUserInfoCore.requestChatUserInfo(uid, forceFromNet)

    override fun requestChatUserInfo(uid: Long, strategy: MeiPaiUserInfoCore.CacheStrategy): Single<MPChatUserInfo> =
        MeiPaiUserInfoCore.requestChatUserInfo(uid, strategy)

    /**
     * Follow status is answered by the subscribe core, not by the user-info core.
     */
    override fun requestFollowStatus(targetUid: Long): Single<Boolean> = MeipaiSubscribeCore.requestFollowStatus(targetUid)
}
