/*
 * Resolves SpdtEncourageGift: create() gives a new OPEncourageGift when the current flavor's
 * KClass equals HEYTAP, and null when any other flavor is active.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPEncourageGift
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift

@SpdtIndex(clsName = "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift")
internal class Heytap28876875SpdtFactory : SpdtExpectToActualFactory<SpdtEncourageGift> {

    override fun create(): SpdtEncourageGift? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPEncourageGift()
        }
        return null
    }
}
