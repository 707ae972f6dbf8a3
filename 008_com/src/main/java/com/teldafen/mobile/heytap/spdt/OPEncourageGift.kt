/*
 * Provides the HEYTAP encourage-gift settings: the gift list from the live config, how long the
 * view stays shown, and which view module class to use.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.component.encourage.OPEncourageGiftViewModule
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.EncourageGiftConfig
import com.yy.mobile.ui.profile.encouragegift.EncourageGiftViewModule
import com.yy.mobile.ui.profile.encouragegift.GiftConfigRepository
import com.yy.mobile.ui.profile.encouragegift.LimitEncourageManager
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift
import io.reactivex.Flowable

/**
 * des: oppo 激励礼物配置
 */
@SpdtActual(HEYTAP::class)
class OPEncourageGift : SpdtEncourageGift {

    /**激励礼物配置*/
    override fun getEncourageGiftConfig(): Flowable<List<GiftConfigRepository.EncourageGiftInfo>> {
        // Sets the limit days to 2 as a side effect each time the config is requested, before the
        // request is built.
        LimitEncourageManager.setLimitDays(2)
        // The Single from the live config is turned into a Flowable that emits the mapped list
        // once.
        return OPLiveConfigModel.requestConfig(EncourageGiftConfig::class.java)
                .map { configList ->
                    configList.map {
                        // Copies id, title, count, giftId, image and seqNum from each
                        // EncourageGiftConfig entry; the sixth and seventh arguments are fixed to
                        // an empty string and 0 for every entry.
                        GiftConfigRepository.EncourageGiftInfo(it.id,
                                it.title, it.count, it.giftId,
                                it.image, "", 0, it.seqNum)
                    }
                }.toFlowable()
    }

    /**激励礼物显示时长*/
    override fun getViewShowTime(): Long = 5L

    /**
     * Returns the HEYTAP subclass, so the caller builds OPEncourageGiftViewModule rather than the
     * base module.
     */
    override fun getModelClass(): Class<out EncourageGiftViewModule> = OPEncourageGiftViewModule::class.java

}
