// Stand-in for the host's channel model: a message a user typed in the public chat.
package com.yymobile.core.channel;

public class PublicChatMessage extends ChannelMessage {
}
