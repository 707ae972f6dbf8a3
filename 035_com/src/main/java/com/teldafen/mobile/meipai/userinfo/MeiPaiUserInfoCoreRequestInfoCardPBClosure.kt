package com.teldafen.mobile.meipai.userinfo

import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Sends the info card request once the follow state is known, and pairs the two.
 */
internal class MeiPaiUserInfoCoreRequestInfoCardPBClosure(private val req: MeiPaiUserInfo.InfoCardReq) : Function<Boolean, SingleSource<Pair<Boolean, MeiPaiUserInfo.InfoCardResp>>> {

    override fun apply(followed: Boolean): SingleSource<Pair<Boolean, MeiPaiUserInfo.InfoCardResp>> {
        return ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiUserInfo.InfoCardResp::class.java, req)
            .map { followed to it }
    }
}
