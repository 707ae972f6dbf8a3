/*
 * Supplies the HEYTAP flavor's SpdtSpecialAction: create() checks the class of
 * Spdt.currentFlavor() and returns a new OPSpecialAction only for HEYTAP, otherwise null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPSpecialAction
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.SpdtSpecialAction

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtSpecialAction")
internal class Heytap1238497464SpdtFactory : SpdtExpectToActualFactory<SpdtSpecialAction> {

    override fun create(): SpdtSpecialAction? {
        when {
            // The comparison uses exact classes, so a subclass of HEYTAP would not match and would
            // get null.
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPSpecialAction()
        }
        return null
    }
}
