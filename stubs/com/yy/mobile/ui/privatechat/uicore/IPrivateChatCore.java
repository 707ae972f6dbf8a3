// Stand-in for the host's private chat core: the messages shown, and the send-error hook.
package com.yy.mobile.ui.privatechat.uicore;

import com.yymobile.core.channel.ChannelOneChat0neMessage;

import java.util.List;

public interface IPrivateChatCore {
    void onSendPrivateChatError(int errorCode, ChannelOneChat0neMessage msg);

    List<ChannelOneChat0neMessage> getMessages();

    void resetUnReadMessageCount();
}
