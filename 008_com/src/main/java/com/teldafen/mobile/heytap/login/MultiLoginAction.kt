/*
 * Called as a plain function, it turns off the live-stream address display, leaves the channel
 * when a link core exists, and finishes the activity.
 */
package com.teldafen.mobile.heytap.login

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.yymobile.core.ICoreManagerBase

internal class MultiLoginAction(private val ctx: FragmentActivity) : () -> Unit {

    override fun invoke() {
        LiveStreamAddrRequester.notifyShouldShow(false)
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        ctx.finish()
    }

}
