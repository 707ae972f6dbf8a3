/*
 * Supplies the SpdtReplayContainer for two flavors: create() reads the current flavor's class and
 * returns a new OPReplayContainerConfig for HEYTAP or ANCHORHEYTAP, otherwise null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPReplayContainerConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.mobilelive.SpdtReplayContainer

@SpdtIndex(clsName = "com.yy.mobile.ui.mobilelive.SpdtReplayContainer")
internal class Heytap1902634460SpdtFactory : SpdtExpectToActualFactory<SpdtReplayContainer> {

    override fun create(): SpdtReplayContainer? {
        // The class is read once, so both branches test the same flavor value.
        val flavorCls = Spdt.currentFlavor()::class
        when {
            flavorCls == HEYTAP::class -> return OPReplayContainerConfig()
            // ANCHORHEYTAP maps to the same config class as HEYTAP, and each call builds a
            // separate instance.
            flavorCls == ANCHORHEYTAP::class -> return OPReplayContainerConfig()
        }
        return null
    }
}
