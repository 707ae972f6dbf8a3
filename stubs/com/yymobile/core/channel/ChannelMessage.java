// Stand-in for the host's channel core: one message of a channel's public chat.
package com.yymobile.core.channel;

public class ChannelMessage {
    public long uid;
    public String nickname;
    /** The text as sent over the channel. */
    public String text;
    /** The text as typed. */
    public String pureText;
    /** The text as the public chat shows it. */
    public CharSequence spannable;
    public ChannelMsgType channelMessageType = ChannelMsgType.DEFAULT_MESSAGE_TYPE;

    public enum ChannelMsgType {
        DEFAULT_MESSAGE_TYPE, NOTICE_MESSAGE_TYPE
    }
}
