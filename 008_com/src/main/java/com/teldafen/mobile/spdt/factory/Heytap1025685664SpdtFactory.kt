/*
 * Resolves SpdtChatNotice for the SPDT index: create() builds a new OPChatNotice only when the
 * current flavor's class is exactly HEYTAP, and returns null for any other flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.publicchat.OPChatNotice
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice

@SpdtIndex(clsName = "com.yy.mobile.ui.publicchat.model.SpdtChatNotice")
internal class Heytap1025685664SpdtFactory : SpdtExpectToActualFactory<SpdtChatNotice> {

    override fun create(): SpdtChatNotice? {
        when {
            Spdt.currentFlavor()::class == HEYTAP::class -> return OPChatNotice()
        }
        return null
    }
}
