/*
 * Supplies the flavor-specific YiqiboPluginIntercept implementation through
 * SpdtExpectToActualFactory, returning a TransLianmaiPluginIntercept or null depending on the
 * current flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.translianmai.spdt.TransLianmaiPluginIntercept
import com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept

/**
 * clsName matches the fully qualified name of the factory's type argument.
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept")
class Translianmai1898852823SpdtFactory : SpdtExpectToActualFactory<YiqiboPluginIntercept> {
    // Only the ANCHORVIVO flavor has an actual implementation; other flavors get none.
    override fun create(): YiqiboPluginIntercept? {
        // Compares the runtime class of the current flavor, and each matching call builds a new
        // instance.
        return when (Spdt.currentFlavor()::class) {
            ANCHORVIVO::class -> TransLianmaiPluginIntercept()
            else -> null
        }
    }
}
