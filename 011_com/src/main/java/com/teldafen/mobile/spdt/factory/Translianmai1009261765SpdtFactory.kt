/*
 * Supplies the plugin-intercept implementation for the current flavor. create() returns a
 * TransLianmaiPluginIntercept only when the flavor's class is ANCHORVIVO, and null for any other
 * flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.translianmai.spdt.TransLianmaiPluginIntercept
import com.yy.mobile.ui.plugincenter.presenter.SpdtPluginIntercept

@SpdtIndex(clsName="com.yy.mobile.ui.plugincenter.presenter.SpdtPluginIntercept")
class Translianmai1009261765SpdtFactory : SpdtExpectToActualFactory<SpdtPluginIntercept> {
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun create(): SpdtPluginIntercept? = when (Spdt.currentFlavor()::class) {
        ANCHORVIVO::class -> TransLianmaiPluginIntercept()
        else -> null
    }
}
