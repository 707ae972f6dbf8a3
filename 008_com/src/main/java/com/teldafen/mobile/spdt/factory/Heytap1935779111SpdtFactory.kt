/*
 * Supplies the HEYTAP flavor's SpdtGiftConfig: create() returns a new OPGiftConfig when the
 * current flavor's class is HEYTAP, otherwise null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPGiftConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.liveapi.pk.SpdtGiftConfig

@SpdtIndex(clsName = "com.yy.mobile.liveapi.pk.SpdtGiftConfig")
internal class Heytap1935779111SpdtFactory : SpdtExpectToActualFactory<SpdtGiftConfig> {

    override fun create(): SpdtGiftConfig? {
        when {
            // Each call constructs a fresh OPGiftConfig, since nothing is cached in this factory.
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPGiftConfig()
        }
        return null
    }
}
