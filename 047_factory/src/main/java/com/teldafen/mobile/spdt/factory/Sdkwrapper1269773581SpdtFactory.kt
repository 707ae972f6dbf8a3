/*
 * Chooses the login helper to build from the build's current flavor, constructing a new instance
 * on each create call, or returning null when the flavor has no branch.
 */
package com.teldafen.mobile.spdt.factory

/**
 * The clsName value names the same type that create returns.
 */
@com.teldafen.mobile.spdt.annotation.SpdtIndex(clsName = "com.yy.mobile.bizmodel.login.union.UnionLoginUtil")
class Sdkwrapper1269773581SpdtFactory : com.teldafen.mobile.spdt.SpdtExpectToActualFactory<com.yy.mobile.bizmodel.login.union.UnionLoginUtil> {
    override fun create(): com.yy.mobile.bizmodel.login.union.UnionLoginUtil? {
        // Matching uses the flavor object's exact runtime class, so a subclass of a listed flavor
        // falls through to else.
        return when (com.teldafen.mobile.spdt.Spdt.currentFlavor()::class) {
            com.teldafen.mobile.spdt.annotation.VIVO::class -> com.yy.mobile.bizmodel.login.union.VivoLoginUtil()
            com.teldafen.mobile.spdt.annotation.MEIPAI::class -> com.yy.mobile.bizmodel.login.union.MeiPaiLoginUtil()
            com.teldafen.mobile.spdt.annotation.LAOTIE::class -> com.yy.mobile.bizmodel.login.union.LaotieLoginUtil()
            // Both anchor flavors map to AnchorLoginUtil.
            com.teldafen.mobile.spdt.annotation.ANCHORVIVO::class -> com.yy.mobile.bizmodel.login.union.AnchorLoginUtil()
            com.teldafen.mobile.spdt.annotation.ANCHOROPPO::class -> com.yy.mobile.bizmodel.login.union.AnchorLoginUtil()
            com.teldafen.mobile.spdt.annotation.OPPO::class -> com.yy.mobile.bizmodel.login.union.OppoLoginUtil()
            com.teldafen.mobile.spdt.annotation.XIAOMI::class -> com.yy.mobile.bizmodel.login.union.XiaoMiLoginUtil()
            else -> null
        }
    }
}
