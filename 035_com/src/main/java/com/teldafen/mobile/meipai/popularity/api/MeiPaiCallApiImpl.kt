/*
 * Sends a MeiPaiCallInfoReq for the given giftId through the ent core and returns a Single of the
 * typed MeiPaiCallInfoRsp reply. DartsRegister binds this class to IMeiPaiCallApi.
 */
package com.teldafen.mobile.meipai.popularity.api

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single

@DartsRegister(dependent = IMeiPaiCallApi::class)
class MeiPaiCallApiImpl : IMeiPaiCallApi {

    override fun getCallInfo(giftId: Int): Single<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp> =
            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiCallApiProtocols.MeiPaiCallInfoRsp::class.java,
                    MeiPaiCallApiProtocols.MeiPaiCallInfoReq(giftId))
}
