/*
 * Supplies fixed default gift IDs for the HEYTAP flavour: 1002 for the crown gift and 1001 for the
 * eraser gift.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.liveapi.pk.SpdtGiftConfig

@SpdtActual(HEYTAP::class)
class OPGiftConfig : SpdtGiftConfig {

    override fun defaultCfCrownGiftId() = 1002

    override fun defaultCfEraserGiftId() = 1001
}
