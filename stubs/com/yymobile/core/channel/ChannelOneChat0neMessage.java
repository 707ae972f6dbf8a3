// Stand-in for the host's channel model: a private (one to one) chat message.
package com.yymobile.core.channel;

public class ChannelOneChat0neMessage {
    public long fromUid;
    public long toUid;
    public String text;
}
