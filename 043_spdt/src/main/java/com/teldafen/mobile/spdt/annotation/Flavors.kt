/*
 * Flavor singletons that Spdt.currentFlavor loads by class name through their INSTANCE field, so
 * the configured channel string must equal an object's name exactly. In each object, appid is the
 * class name in lower case and resourceSuffix is an underscore followed by appid; an object named
 * ABC would carry "abc" and "_abc". A new flavor needs an object here under the same name.
 */
package com.teldafen.mobile.spdt.annotation

/**
 * 各渠道，类名即 BuildConfig.UNION_CHANNEL 的取值
 */
object HEYTAP : SpdtFlavor {
    override val appid: String = "heytap"
    override val resourceSuffix: String = "_heytap"
}

object ANCHORHEYTAP : SpdtFlavor {
    override val appid: String = "anchorheytap"
    override val resourceSuffix: String = "_anchorheytap"
}

object OPPO : SpdtFlavor {
    override val appid: String = "oppo"
    override val resourceSuffix: String = "_oppo"
}

object ANCHOROPPO : SpdtFlavor {
    override val appid: String = "anchoroppo"
    override val resourceSuffix: String = "_anchoroppo"
}

object VIVO : SpdtFlavor {
    override val appid: String = "vivo"
    override val resourceSuffix: String = "_vivo"
}

object ANCHORVIVO : SpdtFlavor {
    override val appid: String = "anchorvivo"
    override val resourceSuffix: String = "_anchorvivo"
}

object MEIPAI : SpdtFlavor {
    override val appid: String = "meipai"
    override val resourceSuffix: String = "_meipai"
}

object LAOTIE : SpdtFlavor {
    override val appid: String = "laotie"
    override val resourceSuffix: String = "_laotie"
}

object XIAOMI : SpdtFlavor {
    override val appid: String = "xiaomi"
    override val resourceSuffix: String = "_xiaomi"
}
