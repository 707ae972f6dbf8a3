// Stand-in for the host baseapi's generated spdt factory of RevenueInfo (the flavor's actual).
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.annotation.MEIPAI

@com.teldafen.mobile.spdt.annotation.SpdtIndex(
    clsName = "com.yy.mobile.baseapi.common.RevenueInfo"
)
class Baseapi1089888905SpdtFactory: com.teldafen.mobile.spdt.SpdtExpectToActualFactory<com.yy.mobile.baseapi.common.RevenueInfo> {
    override fun create(): com.yy.mobile.baseapi.common.RevenueInfo? {
        return when (com.teldafen.mobile.spdt.Spdt.currentFlavor()::class) {
            MEIPAI::class -> com.yy.mobile.baseapi.common.MPRevenueInfo()
            else -> null
        }
    }
}
