// Stand-in for the host's channel model: a public-chat message (sender and text).
package com.yymobile.core.channel;

public class ChannelMessage {
    public long uid;
    public String nickname;
    public String text;
}
