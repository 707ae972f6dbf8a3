// Stand-in for the host's channel model: the link state of the current channel.
package com.yymobile.core.channel;

public enum ChannelState {
    No_Channel, Entering_Channel, In_Channel
}
