// Stand-in for the host's chat input core: sends the user's chat text to the current channel.
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IChatEmotionCore {
    void sendMessage(ChatMsgInfo info);

    class ChatMsgInfo {
        public String originMsg;
        public String msgToSend;
        public boolean shouldSend;
        public int msgLength;
        public String mIsDefaultChat;
    }
}
