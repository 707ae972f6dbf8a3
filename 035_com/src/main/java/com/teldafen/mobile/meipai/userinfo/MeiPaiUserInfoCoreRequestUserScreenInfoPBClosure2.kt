/*
 * Maps a user screen-info protobuf response to an MPChatUserInfo as an RxJava Function step. A
 * nonzero result state is logged and thrown, so the stream errors without touching the cache. On
 * success the profile fields and medals are copied, the requested uid is attached, and the result
 * is stored in the chatUserInfo cache with the current time before it is returned.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Function

internal class MeiPaiUserInfoCoreRequestUserScreenInfoPBClosure2(private val targetUid: Long) : Function<MeiPaiUserInfo.UserScreenInfoResp, MPChatUserInfo> {

    override fun apply(it: MeiPaiUserInfo.UserScreenInfoResp): MPChatUserInfo {
        if (it.result.state != 0) {
            MLog.error("MeiPaiUserInfoCore", "requestUserScreenInfoPB rsp error. msg = " + it.result.msg)
            throw RuntimeException("requestUserScreenInfoPB rsp error. msg = " + it.result.msg)
        }

        val mpuid = it.mpuid
        val nickname = it.nickname
        val avatar = it.avatar
        val userLevel = it.userLevel
        val userLevelIcon = it.userLevelIcon
        // Only the id and icon of each medal are kept, and no medals give an empty list.
        val medals = it.medalList.map { MPMedal(it.id, it.icon) }

        val info = MPChatUserInfo(mpuid, nickname, avatar, userLevel, userLevelIcon, medals)
        // The uid comes from the constructor because the response carries only the mpuid.
        info.uid = targetUid
        MeiPaiUserInfoCore.chatUserInfo.put(targetUid, MeiPaiUserInfoCore.PairUser(info, System.currentTimeMillis()))
        return info
    }
}
