// Stand-in for the host's public chat: the notice that a user came into the channel.
package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.ChannelMessage;

public class EnterChannelMessage extends ChannelMessage {
    public EnterChannelMessage() {
        channelMessageType = ChannelMsgType.NOTICE_MESSAGE_TYPE;
        text = "来了";
    }
}
