// Stand-in for the host's channel link core: the channel the user is in.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    void joinChannel(ChannelInfo info);

    void leaveChannel();

    /** Whether the logged-in user owns (is the OW of) the current channel. */
    boolean isChannelOW();

    long getCurrentTopMicId();

    /** Shows a message in the current channel's public chat of this client only. */
    void appendChannelMsg(ChannelMessage message);

    /** Whether the current channel runs a game template (the stand-in channels are entertainment ones). */
    boolean isGameTeplate();
}
