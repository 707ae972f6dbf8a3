/*
 * Resolves SpdtVersion: create() builds a new OPVersion when the current flavor's class is HEYTAP,
 * and returns null for any other flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPVersion
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yymobile.core.ent.protos.SpdtVersion

@SpdtIndex(clsName = "com.yymobile.core.ent.protos.SpdtVersion")
internal class Heytap99836827SpdtFactory : SpdtExpectToActualFactory<SpdtVersion> {

    override fun create(): SpdtVersion? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPVersion()
        }
        return null
    }
}
