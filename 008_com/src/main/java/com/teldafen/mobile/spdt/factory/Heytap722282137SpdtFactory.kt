/*
 * Builds the SpdtActivityStatusBar for the current flavor: OPActivityStatusBarUtil under HEYTAP,
 * otherwise null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPActivityStatusBarUtil
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.utils.SpdtActivityStatusBar

@SpdtIndex(clsName = "com.yy.mobile.ui.utils.SpdtActivityStatusBar")
class Heytap722282137SpdtFactory : SpdtExpectToActualFactory<SpdtActivityStatusBar> {
    override fun create(): SpdtActivityStatusBar? {
        // Matches on the runtime class of the current flavor object, and each create call on
        // HEYTAP returns a new instance.
        return when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> {OPActivityStatusBarUtil()}
            else -> {
                // Any flavor other than HEYTAP gets no implementation from this factory.
                null
            }
        }

    }
}
