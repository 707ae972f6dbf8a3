// Stand-in for the host's chat core: sends a chat line to the channel (the sent lines are kept).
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
