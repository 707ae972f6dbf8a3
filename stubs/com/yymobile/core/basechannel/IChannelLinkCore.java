// Stand-in for the host's channel link core: the channel the user is in.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    void joinChannel(ChannelInfo info);

    void leaveChannel();

    /** Whether the logged-in user owns (is the OW of) the current channel. */
    boolean isChannelOW();

    long getCurrentTopMicId();

    /** The join's extend info (null when the join gave none). */
    java.util.Map<String, String> getExtendInfo();

    /** The anti-fraud token of the join, if any. */
    String getReToken();

    /** Appends a message to the current channel's public chat on this client only. */
    void appendChannelMsg(com.yymobile.core.channel.ChannelMessage message);
}
