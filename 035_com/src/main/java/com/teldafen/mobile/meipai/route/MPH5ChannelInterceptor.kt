/*
 * Decides whether a channel-live route should be taken over. intercept returns true only when the
 * postcard's uri starts with the channel-live prefix and MPInviteeManager.preEnterOtherPage also
 * returns true. preEnterOtherPage is handed a callback that replays the same uri through
 * NavRestHandler with the current activity.
 */
package com.teldafen.mobile.meipai.route

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.yy.mobile.router.service.DegradeInterceptor

import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.rest.NavRestHandler

class MPH5ChannelInterceptor: DegradeInterceptor {

    /**
     * Server-side degrade interceptor
     *
     * @param context request context
     * @param postcard routing information
     */
    override fun intercept(context: Context?, postcard: Postcard?): Boolean {
        val uriStr = postcard?.uri?.toString() ?: ""

        // A null postcard or uri gives an empty string, which fails this prefix test, so
        // preEnterOtherPage is never reached and the route goes on.
        if (uriStr.startsWith("yymobile://Channel/Live")
            && MPInviteeManager.preEnterOtherPage {
                NavRestHandler.getInstance().handleNavgationString(
                    GlobalActivityManager.getCurrentActivity(),
                    postcard?.uri?.toString(),
                    true
                )
            }) {
            return true
        }


        //No interruption, continue to process the following logic
        return false
    }

}
