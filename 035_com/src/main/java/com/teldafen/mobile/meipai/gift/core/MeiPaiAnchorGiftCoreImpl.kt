/*
 * Implements the anchor gift queries. Each builds a request protocol and passes it, together with
 * the response class, to the entertainment core's sendAsSingle. The two methods differ only in
 * which protocol pair they use.
 */
package com.teldafen.mobile.meipai.gift.core

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single

@DartsRegister(dependent = IMeiPaiAnchorGiftCore::class)
class MeiPaiAnchorGiftCoreImpl : IMeiPaiAnchorGiftCore {

    override fun getGiftInfo(anchorUid: Long, liveId: String?): Single<MeiPaiAnchorGiftProtocols.PMeipaiAnchorGiftRsp> =
            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiAnchorGiftProtocols.PMeipaiAnchorGiftRsp::class.java,
                    MeiPaiAnchorGiftProtocols.PMeipaiAnchorGiftReq().apply {
                        this.anchorUid = anchorUid
                        // A null live id is sent as an empty string, because the request field
                        // cannot hold null.
                        this.liveId = liveId ?: ""
                    })

    override fun getGiftListInfo(anchorUid: Long, liveId: String?): Single<MeiPaiAnchorGiftListProtocols.PMeipaiAnchorGiftListRsp> =
            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiAnchorGiftListProtocols.PMeipaiAnchorGiftListRsp::class.java,
                    MeiPaiAnchorGiftListProtocols.PMeipaiAnchorGiftListReq().apply {
                        this.anchorUid = anchorUid
                        // Same null handling as getGiftInfo: a missing live id is sent as an empty
                        // string.
                        this.liveId = liveId ?: ""
                    })
}
