// Stand-in for the host's channel model: a public-chat message (sender and text).
package com.yymobile.core.channel;

public class ChannelMessage {
    public long uid;
    public String nickname;
    public String text;

    /** The text as typed. */
    public String pureText;
    /** The text as the public chat shows it. */
    public CharSequence spannable;
    public ChannelMsgType channelMessageType = ChannelMsgType.DEFAULT_MESSAGE_TYPE;

    public enum ChannelMsgType {
        DEFAULT_MESSAGE_TYPE, NOTICE_MESSAGE_TYPE
    }


    @Override
    public String toString() {
        return "ChannelMessage{uid=" + uid + ", text=" + text + "}";
    }
}
