/*
 * Resolves SpdtWebViewFragment: under the HEYTAP flavor every create() call builds a separate
 * HeyTapWebViewFragment, while any other flavor class gets null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.HeyTapWebViewFragment
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment

@SpdtIndex(clsName = "com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment")
internal class Heytap1519235242SpdtFactory : SpdtExpectToActualFactory<SpdtWebViewFragment> {

    override fun create(): SpdtWebViewFragment? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return HeyTapWebViewFragment()
        }
        return null
    }
}
