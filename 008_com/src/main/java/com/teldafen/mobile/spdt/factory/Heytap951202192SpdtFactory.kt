/*
 * Resolves SpdtEncourageGiftView: create() returns a fresh OPEncourageGiftView only for a flavor
 * whose class is exactly HEYTAP, and null for every other flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPEncourageGiftView
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView

@SpdtIndex(clsName = "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView")
internal class Heytap951202192SpdtFactory : SpdtExpectToActualFactory<SpdtEncourageGiftView> {

    override fun create(): SpdtEncourageGiftView? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPEncourageGiftView()
        }
        return null
    }
}
