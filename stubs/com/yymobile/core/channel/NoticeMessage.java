// Stand-in for the host's channel core: a notice line of the public chat.
package com.yymobile.core.channel;

public class NoticeMessage extends ChannelMessage {
}
