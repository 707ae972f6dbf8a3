// Stand-in for the host's private chat core: a failed message is still appended to the chat
// (and the host shows the error).
package com.yy.mobile.ui.privatechat.uicore;

import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivateChatCoreImp implements IPrivateChatCore {
    private final List<ChannelOneChat0neMessage> messages = new CopyOnWriteArrayList<>();

    @Override
    public void onSendPrivateChatError(int errorCode, ChannelOneChat0neMessage msg) {
        appendChannelOneChat0neMessage(msg);
    }

    public void appendChannelOneChat0neMessage(ChannelOneChat0neMessage msg) {
        if (msg != null) {
            messages.add(msg);
        }
    }

    @Override
    public List<ChannelOneChat0neMessage> getMessages() {
        return messages;
    }

    private int unread;

    @Override
    public void resetUnReadMessageCount() {
        unread = 0;
    }
}
