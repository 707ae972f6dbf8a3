// Stand-in for the host's slip channel: how the room's list of channels to swipe to is asked for.
package com.yymobile.core.channel.slipchannel;

public class SlipParam {
    public String requestUrl;
}
