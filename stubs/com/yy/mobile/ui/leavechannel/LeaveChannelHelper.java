// Stand-in for the host's leave-channel helper: leaving leaves the channel and closes the room
// (the host's leave tip is not rebuilt: asked to show it, the helper leaves).
package com.yy.mobile.ui.leavechannel;

import android.support.v4.app.FragmentActivity;

import com.yymobile.core.ICoreManagerBase;

public class LeaveChannelHelper {
    public boolean canShowLeaveChannelTip() {
        return false;
    }

    public void showLeaveChannelTip(FragmentActivity activity) {
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
        activity.finish();
    }

    public void onLeaveChannel(FragmentActivity activity) {
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
        if (activity != null) {
            activity.finish();
        }
    }
}
