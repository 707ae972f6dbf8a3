/*
 * Maps an anchor base-info protobuf response to an MPBasicUserInfo as an RxJava Function step. A
 * nonzero result state is logged and thrown, which RxJava delivers downstream as an error. On
 * success the fields are copied across, the requested uid is attached, and the result is cached
 * with a timestamp before it is returned.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Function

internal class MeiPaiUserInfoCoreRequestAnchorBaseInfoPBClosure2(private val targetUid: Long) : Function<MeiPaiUserInfo.AnchorBaseInfoResp, MPBasicUserInfo> {

    override fun apply(it: MeiPaiUserInfo.AnchorBaseInfoResp): MPBasicUserInfo {
        // Only state 0 passes; any other value aborts before the cache is touched, so failures are
        // never cached.
        if (it.result.state != 0) {
            MLog.error("MeiPaiUserInfoCore", "requestAnchorBaseInfoPB rsp error. msg = " + it.result.msg)
            throw RuntimeException("requestAnchorBaseInfoPB rsp error. msg = " + it.result.msg)
        }

        val mpuid = it.mpuid
        val nickname = it.nickname
        val avatar = it.avatar
        val popularity = it.popularity
        val times = it.times
        val anchorLevel = it.anchorLevel
        val anchorLevelIcon = it.anchorLevelIcon
        val info = MPBasicUserInfo(mpuid, nickname, avatar, popularity, times, anchorLevel, anchorLevelIcon)
        // The uid comes from the constructor, not from the response, so the cache key and the
        // object's uid always match the uid that was asked for.
        info.uid = targetUid
        MeiPaiUserInfoCore.basicInfoCache.put(targetUid, MeiPaiUserInfoCore.PairUser(info, System.currentTimeMillis()))
        return info
    }
}
