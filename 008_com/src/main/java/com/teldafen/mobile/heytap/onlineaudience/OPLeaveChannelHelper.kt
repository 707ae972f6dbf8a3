/*
 * Leaves a channel without the usual confirmation tip. onLeaveChannel resets the cached room
 * brightness, hides the channel content view, leaves the channel through the link core and then
 * finishes the activity. It does nothing when the activity fails the validity check.
 */
package com.teldafen.mobile.heytap.onlineaudience

import android.support.v4.app.FragmentActivity
import android.view.View
import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.leavechannel.LeaveChannelHelper
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yymobile.core.ICoreManagerBase

/**
 * 离开频道时用到互动组件
 *
 */
class OPLeaveChannelHelper : LeaveChannelHelper() {

    /**
     * 覆盖为不显示离开频道提示
     */
    override fun canShowLeaveChannelTip(): Boolean {
        return false
    }

    override fun onLeaveChannel(activity: FragmentActivity?) {
        if (!ActivityCheckerUtils.isActivityValid(activity)) {
            return
        }

        // canShowLeaveChannelTip is overridden to return false, so the tip branch runs only if a
        // subclass overrides it again.
        if (canShowLeaveChannelTip()) {
            // It will not get in this for now
            showLeaveChannelTip(activity!!)
        } else {
            val basicFunctionCore= ICoreManagerBase.getCore(IBasicFunctionCore::class.java)
            basicFunctionCore?.setLiveRoomBrightnessCache(-1)
            if (activity != null) {
                val channelView = activity.findViewById<View>(R.id.channel_content)
                if (channelView != null) {
                    if (channelView.visibility != View.GONE) {
                        channelView.visibility = View.GONE
                    }
                }
            }

            ICoreManagerBase.getChannelLinkCore()?.leaveChannel()

            activity?.finish()
        }
    }
}
