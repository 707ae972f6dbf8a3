/*
 * Registers the fanlist protocols on construction and builds the list page URL from the live id,
 * the anchor id, the personal-page flag written as 1 or 0, and the from value.
 */
package com.teldafen.mobile.meipai.entrance.fanlist.core

import com.yy.android.sniper.annotation.sneak.DartsRegister

/**
 * 粉丝（钻石）榜：登记长链协议，给出榜单页面地址
 */
@DartsRegister(dependent = IMPFanlistCore::class)
class MPFanlistCoreImpl : IMPFanlistCore {

    init {
        MPFanlistProtocol.registerProtocols()
    }

    override fun constructEntranceUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean, from: Int): String =
        "https://www.liveapp.example/mp/fanlist/?anchorId=$anchorId&liveId=$liveId&isFromPersonalPage=${if (isFromPersonalPage) 1 else 0}&from=$from"
}
