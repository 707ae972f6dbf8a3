/*
 * Resolves SpdtSwipeTipResId: create() returns a new OPSwipeTipResId only when the current flavor
 * object's class equals HEYTAP exactly, and null under any other flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPSwipeTipResId
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.SpdtSwipeTipResId

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtSwipeTipResId")
internal class Heytap1409603523SpdtFactory : SpdtExpectToActualFactory<SpdtSwipeTipResId> {

    override fun create(): SpdtSwipeTipResId? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPSwipeTipResId()
        }
        return null
    }
}
