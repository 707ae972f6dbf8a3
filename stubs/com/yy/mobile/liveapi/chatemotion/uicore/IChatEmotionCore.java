// Stand-in for the host's chat input core: whether the chat input is open, and when the user last
// sent a chat message.
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IChatEmotionCore {
    boolean getChatInputState();

    long getLastSendTime();
}
