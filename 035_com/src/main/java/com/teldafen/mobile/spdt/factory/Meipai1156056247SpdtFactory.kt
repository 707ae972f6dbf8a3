/*
 * Supplies the SpdtDialogUtil implementation for the Meipai flavor. The SpdtIndex annotation ties
 * this factory to that interface by its fully qualified class name.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.meipai.dialog.MeipaiDialogUtil
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.spdt.SpdtDialogUtil

@SpdtIndex(clsName = "com.yy.spdt.SpdtDialogUtil")
class Meipai1156056247SpdtFactory: SpdtExpectToActualFactory<SpdtDialogUtil> {
    override fun create(): SpdtDialogUtil? {
        // Matches on the runtime class of the current flavor. MEIPAI yields a new MeipaiDialogUtil
        // on every call, and any other flavor yields null.
        return when (Spdt.currentFlavor()::class) {
            MEIPAI::class ->  MeipaiDialogUtil()
            else -> null
        }
    }
}
