/*
 * Supplies the dialog style for the current flavor. create() returns AnchorDialogStyle when the
 * flavor's class is ANCHORVIVO, and null otherwise.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.translianmai.spdt.AnchorDialogStyle
import com.yy.live.helper.SpdtDialogStyle

/**
 * The index names the expected type by its fully qualified name, which is the same type as the
 * factory's type argument.
 */
@SpdtIndex(clsName="com.yy.live.helper.SpdtDialogStyle")
class Translianmai36529277SpdtFactory : SpdtExpectToActualFactory<SpdtDialogStyle> {
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun create(): SpdtDialogStyle? = when (Spdt.currentFlavor()::class) {
        ANCHORVIVO::class -> AnchorDialogStyle()
        else -> null
    }
}
