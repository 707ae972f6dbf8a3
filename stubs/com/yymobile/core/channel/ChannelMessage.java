// Stand-in for the host's channel (public chat) message.
package com.yymobile.core.channel;

public class ChannelMessage {
    public long uid;
    public String text;
    public String pureText;

    @Override
    public String toString() {
        return "ChannelMessage{uid=" + uid + ", text=" + text + "}";
    }
}
