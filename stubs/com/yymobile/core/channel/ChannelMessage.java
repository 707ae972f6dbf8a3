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

    /** The channel the message was sent in. */
    public long sid;
    /** The sender's nick colour ("" for the default). */
    public String nickNameColor = "";
    /** Extra values that came with the message (e.g. "hdid"). */
    public java.util.Map<String, Object> tailMap = new java.util.HashMap<>();
    /** The notes of the medals put on the message, in order. */
    public String medals = "";
    public java.util.List<com.yymobile.core.medal.MedalBaseEntry> medalEntries = new java.util.ArrayList<>();
}
