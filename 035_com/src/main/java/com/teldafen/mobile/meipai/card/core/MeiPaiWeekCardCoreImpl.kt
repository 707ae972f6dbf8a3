/*
 * Implements the card operations by sending each request from MeiPaiWeekCardProtocols through the
 * ent core's sendAsSingle. Each call names the response class it expects, so the reply is matched
 * to that class and delivered as a Single.
 */
package com.teldafen.mobile.meipai.card.core

import com.teldafen.mobile.meipai.card.core.bean.WeekCardInfoResp
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single

@DartsRegister(dependent = IMeiPaiWeekCardCore::class)
class MeiPaiWeekCardCoreImpl : IMeiPaiWeekCardCore {

    companion object {
        /**
         * Created lazily on first access and exposed to Java callers as a static getter.
         */
        @JvmStatic
        val instance: MeiPaiWeekCardCoreImpl by lazy { MeiPaiWeekCardCoreImpl() }
    }

    /**
     * Unwraps the reply so callers receive only the WeekCardInfoResp held in its info field.
     */
    override fun queryWeekCardInfo(): Single<WeekCardInfoResp> =
            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiWeekCardProtocols.QueryWeekCardRsp::class.java,
                    MeiPaiWeekCardProtocols.QueryWeekCardReq()).map { it.info }

    override fun buyWeekOrMonthGiftPackage(type: Int): Single<MeiPaiWeekCardProtocols.BuyWeekCardRsp> =
            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiWeekCardProtocols.BuyWeekCardRsp::class.java,
                    MeiPaiWeekCardProtocols.BuyWeekCardReq(type))

    override fun getWeekCardGift(type: Int): Single<MeiPaiWeekCardProtocols.GetWeekCardGiftRsp> =
            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiWeekCardProtocols.GetWeekCardGiftRsp::class.java,
                    MeiPaiWeekCardProtocols.GetWeekCardGiftReq(type))
}
