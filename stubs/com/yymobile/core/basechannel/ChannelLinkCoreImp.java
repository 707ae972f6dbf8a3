// Stand-in for the host's channel link core and its media link: joining a channel sets it current
// at once (In_Channel) and posts the join event on the bus; leaving posts the leave event.
package com.yymobile.core.basechannel;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public class ChannelLinkCoreImp implements IChannelLinkCoreEx {
    private ChannelInfo currentChannelInfo;
    private ChannelState channelState = ChannelState.No_Channel;

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    @Override
    public ChannelState getChannelState() {
        return channelState;
    }

    @Override
    public void joinChannel(ChannelInfo info) {
        if (channelState != ChannelState.No_Channel) {
            leaveChannel();
        }
        channelState = ChannelState.Entering_Channel;
        currentChannelInfo = info;
        channelState = ChannelState.In_Channel;
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(info));
    }

    @Override
    public void leaveChannel() {
        ChannelInfo left = currentChannelInfo;
        if (left == null) {
            return;
        }
        currentChannelInfo = null;
        channelState = ChannelState.No_Channel;
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(left));
    }

    @Override
    public boolean isChannelOW() {
        return currentChannelInfo != null && currentChannelInfo.sitOwner != 0 && currentChannelInfo.sitOwner == LoginUtil.getUid();
    }

    @Override
    public long getJoiningTopSid() {
        return currentChannelInfo == null ? 0 : currentChannelInfo.topSid;
    }

    @Override
    public long getJoiningSubSid() {
        return currentChannelInfo == null ? 0 : currentChannelInfo.subSid;
    }

    @Override
    public long getCurrentTopMicId() {
        return currentChannelInfo == null ? 0 : currentChannelInfo.topMicUid;
    }

    /** The mic queue's broadcast: the user now first on the mic of the current channel. */
    public void onTopMicChanged(long uid) {
        if (currentChannelInfo != null) {
            currentChannelInfo.topMicUid = uid;
        }
    }

    /** The public chat lines appended on this client. */
    public final java.util.List<com.yymobile.core.channel.ChannelMessage> channelMessages =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public java.util.Map<String, String> getExtendInfo() {
        return currentChannelInfo == null ? null : currentChannelInfo.extendInfo;
    }

    @Override
    public String getReToken() {
        return getExtendInfo() == null ? null : getExtendInfo().get("reToken");
    }

    @Override
    public void appendChannelMsg(com.yymobile.core.channel.ChannelMessage message) {
        channelMessages.add(message);
    }
}
