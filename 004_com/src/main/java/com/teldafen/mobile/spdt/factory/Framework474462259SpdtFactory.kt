/*
 * Chooses which LogPathGetter to build from the flavor that Spdt reports at run time, so each
 * flavor gets its own log path logic.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.LAOTIE
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.spdt.annotation.VIVO
import com.teldafen.mobile.spdt.annotation.XIAOMI
import com.yy.mobile.config.DefaultLogPathGetter
import com.yy.mobile.config.LogPathGetter
import com.yy.mobile.config.MPLogPathGetter
import com.yy.mobile.config.MiLogPathGetter
import com.yy.mobile.config.OPLogPathGetter
import com.yy.mobile.config.TieLogPathGetter
import com.yy.mobile.config.VivoLogPathGetter

/**
 * The index names the produced type by a plain string, which a rename or move of LogPathGetter
 * would not update.
 */
@SpdtIndex(clsName = "com.yy.mobile.config.LogPathGetter")
class Framework474462259SpdtFactory : SpdtExpectToActualFactory<LogPathGetter> {
    /**
     * Matching is on the exact class of the flavor object, so a subclass of a listed flavor falls
     * to the default. Every branch builds a new instance, so nothing is cached and null is never
     * returned.
     */
    override fun create(): LogPathGetter? = when (Spdt.currentFlavor()::class) {
            LAOTIE::class -> TieLogPathGetter()
            XIAOMI::class -> MiLogPathGetter()
            MEIPAI::class -> MPLogPathGetter()
            VIVO::class -> VivoLogPathGetter()
            // The anchor variants reuse the getter of their base flavor. ANCHORVIVO shares
            // VivoLogPathGetter here, as ANCHORHEYTAP shares OPLogPathGetter below.
            ANCHORVIVO::class -> VivoLogPathGetter()
            HEYTAP::class -> OPLogPathGetter()
            ANCHORHEYTAP::class -> OPLogPathGetter()
            else -> { DefaultLogPathGetter()}
        }
}
