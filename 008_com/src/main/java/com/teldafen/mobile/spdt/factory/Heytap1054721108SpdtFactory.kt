/*
 * Resolves SpdtComponentController: create() returns a fresh OPComponentController when
 * Spdt.currentFlavor() is exactly of class HEYTAP, and null for every other flavor, so callers
 * receive a nullable result.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPComponentController
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController

@SpdtIndex(clsName = "com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController")
internal class Heytap1054721108SpdtFactory : SpdtExpectToActualFactory<SpdtComponentController> {

    override fun create(): SpdtComponentController? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPComponentController()
        }
        return null
    }
}
