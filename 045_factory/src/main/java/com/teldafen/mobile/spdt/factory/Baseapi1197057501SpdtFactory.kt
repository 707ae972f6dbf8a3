/*
 * Builds the YBugChannelInfo implementation that matches the flavor Spdt currently reports, giving
 * callers a new flavor-specific instance on each create call.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.VIVO

@com.teldafen.mobile.spdt.annotation.SpdtIndex(
    clsName = "com.yy.mobile.baseapi.common.YBugChannelInfo"
)
class Baseapi1197057501SpdtFactory: com.teldafen.mobile.spdt.SpdtExpectToActualFactory<com.yy.mobile.baseapi.common.YBugChannelInfo> {
    override fun create(): com.yy.mobile.baseapi.common.YBugChannelInfo? {
        // Matching uses the exact runtime KClass of the current flavor object, so only a flavor
        // whose class equals one of the five imported classes is matched; subclasses fall through.
        val flavorCls = com.teldafen.mobile.spdt.Spdt.currentFlavor()::class
        when(flavorCls){
            ANCHORHEYTAP::class-> return com.yy.mobile.baseapi.common.AnchorOpYbugChannelInfo()
            ANCHORVIVO::class-> return com.yy.mobile.baseapi.common.AnchorOVYbugChannelInfo()
            VIVO::class-> return com.yy.mobile.baseapi.common.OVYbugChannelInfo()
            MEIPAI::class-> return com.yy.mobile.baseapi.common.MPYbugChannelInfo()
            HEYTAP::class-> return com.yy.mobile.baseapi.common.OPYbugChannelInfo()
        }
        // Any other flavor yields null, and callers must handle the missing implementation.
        return null
    }

}
