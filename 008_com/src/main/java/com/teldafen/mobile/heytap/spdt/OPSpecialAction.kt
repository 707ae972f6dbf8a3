/*
 * On leaving a channel the HEYTAP flavour only passes false to
 * LiveStreamAddrRequester.notifyShouldShow.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.ylink.SpdtSpecialAction

@SpdtActual(HEYTAP::class)
class OPSpecialAction : SpdtSpecialAction {
    override fun notifyAtLeaveChannel() {
        LiveStreamAddrRequester.notifyShouldShow(false)
    }
}
