/*
 * Turns a pair of a follow flag and an info-card protobuf response into an MPPersonalCardUserInfo
 * inside an RxJava map step. The response's result state is checked first, and a nonzero value is
 * logged and thrown so that the stream errors. Otherwise the card fields are copied, the flag is
 * turned into an int, and the medals are converted. The result is stamped with the requested uid,
 * and the uid-keyed personalCardUserInfo cache stores it with the current time.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Function

internal class MeiPaiUserInfoCoreRequestInfoCardPBClosure2(private val targetUid: Long) : Function<Pair<Boolean, MeiPaiUserInfo.InfoCardResp>, MPPersonalCardUserInfo> {

    override fun apply(it: Pair<Boolean, MeiPaiUserInfo.InfoCardResp>): MPPersonalCardUserInfo {
        val infoCard = it.second

        if (infoCard.result.state != 0) {
            MLog.error("MeiPaiUserInfoCore", "requestInfoCardPB: rsp error. msg = " + infoCard.result.msg)
            throw RuntimeException("requestInfoCardPB rsp error. msg = " + infoCard.result.msg)
        }

        val mpuid = infoCard.mpuid
        val nickname = infoCard.nickname
        val avatar = infoCard.avatar
        val anchorLevel = infoCard.anchorLevel
        val anchorLevelIcon = infoCard.anchorLevelIcon
        // The follow state comes from the pair's first element, not from the response: true
        // becomes 1 and false becomes 0.
        val followed = if (it.first) 1 else 0
        val avatarFrame = infoCard.avatarFrame
        val sex = infoCard.sex
        val fans = infoCard.fans
        val city = infoCard.city
        val userLevel = infoCard.userLevel
        val userLevelIcon = infoCard.userLevelIcon
        val signature = infoCard.signature
        // Each medal keeps only its id and icon; an empty medal list gives an empty list.
        val medals = infoCard.medalList.map { MPMedal(it.id, it.icon) }

        val info = MPPersonalCardUserInfo(mpuid, nickname, avatar, anchorLevel, anchorLevelIcon, followed, avatarFrame, sex, fans, city, userLevel, userLevelIcon, signature, medals)
        // Set after construction, because uid is not a constructor argument.
        info.uid = targetUid
        MeiPaiUserInfoCore.personalCardUserInfo.put(targetUid, MeiPaiUserInfoCore.PairUser(info, System.currentTimeMillis()))
        return info
    }
}
