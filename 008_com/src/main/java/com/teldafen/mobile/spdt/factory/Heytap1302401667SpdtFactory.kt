/*
 * Resolves SpdtChatTips for the index: each create() call yields a new OPChatTips under the HEYTAP
 * flavor, compared by exact KClass so subclasses would not match, and null otherwise.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPChatTips
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips

@SpdtIndex(clsName = "com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips")
internal class Heytap1302401667SpdtFactory : SpdtExpectToActualFactory<SpdtChatTips> {

    override fun create(): SpdtChatTips? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPChatTips()
        }
        return null
    }
}
