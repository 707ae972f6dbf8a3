// Stand-in for the host's channel link core: the channel being joined and the anchor on the top mic.
package com.yymobile.core.basechannel;

public interface IChannelLinkCoreEx extends IChannelLinkCore {
    long getJoiningTopSid();

    long getJoiningSubSid();
}
