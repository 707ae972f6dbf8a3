// Stand-in for the host's channel link core: the channel the user is in.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    void joinChannel(ChannelInfo info);

    void leaveChannel();

    /** The anchor on the first mic (the channel's sit owner). */
    long getCurrentTopMicId();

    long getChannelOwUid();
}
