/*
 * Supplies the HEYTAP flavor's SpdtComponent: create() checks the class of Spdt.currentFlavor()
 * and returns a new OPSpdtComponent only for HEYTAP.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPSpdtComponent
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.SpdtComponent

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtComponent")
internal class Heytap168506854SpdtFactory : SpdtExpectToActualFactory<SpdtComponent> {

    override fun create(): SpdtComponent? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPSpdtComponent()
        }
        // Any flavor other than HEYTAP gets null, and no fallback object is built here.
        return null
    }
}
