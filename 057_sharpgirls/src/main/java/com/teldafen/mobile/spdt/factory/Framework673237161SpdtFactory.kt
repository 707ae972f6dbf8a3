/*
 * Supplies the SpdtRefreshHeader for the current build flavor by comparing the runtime class of
 * Spdt.currentFlavor() with the single matched flavor, so create returns OPRefreshHeader for that
 * one and null for all others.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.sharpgirls.OPRefreshHeader
import com.yy.mobile.ui.sharpgirls.SpdtRefreshHeader

@SpdtIndex(clsName = "com.yy.mobile.ui.sharpgirls.SpdtRefreshHeader")
class Framework673237161SpdtFactory : SpdtExpectToActualFactory<SpdtRefreshHeader> {
    override fun create(): SpdtRefreshHeader? = when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> OPRefreshHeader()
            else -> null
        }
}
