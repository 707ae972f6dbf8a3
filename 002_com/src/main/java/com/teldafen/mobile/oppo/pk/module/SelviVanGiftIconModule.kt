package com.teldafen.mobile.oppo.pk.module

import com.teldafen.mobile.heytap.pk.module.OPPKGiftIconModule

/**
 * OPPO PK 礼物入口
 */
class SelviVanGiftIconModule : OPPKGiftIconModule()
