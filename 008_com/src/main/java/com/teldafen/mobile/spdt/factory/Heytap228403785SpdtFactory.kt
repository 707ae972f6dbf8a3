/*
 * Supplies the HEYTAP flavor's SpdtKeyboardListenerLayout: create() returns a new
 * OPKeyboardListenerLayout when the current flavor's class is exactly HEYTAP, otherwise null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPKeyboardListenerLayout
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.widget.listenkeyboard.SpdtKeyboardListenerLayout

/**
 * clsName holds the interface's full name as a plain string, so it does not follow a rename or
 * package move of SpdtKeyboardListenerLayout on its own.
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.widget.listenkeyboard.SpdtKeyboardListenerLayout")
internal class Heytap228403785SpdtFactory : SpdtExpectToActualFactory<SpdtKeyboardListenerLayout> {

    override fun create(): SpdtKeyboardListenerLayout? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPKeyboardListenerLayout()
        }
        return null
    }
}
