// Stand-in for the host's chat input core: whether the chat input is open, and when the user last
// sent a chat message.
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IChatEmotionCore {
    boolean getChatInputState();

    long getLastSendTime();

    /** Sends through the host (a plugin core that only tracks the input leaves this to the host). */
    default void sendMessage(ChatMsgInfo info) {
    }

    class ChatMsgInfo {
        public String originMsg;
        public String msgToSend;
        public boolean shouldSend;
        public int msgLength;
        public String mIsDefaultChat;
    }

    /** The text left in the input when it was last closed (restored when it opens). */
    default String getTextFromInput() {
        return "";
    }

    default void setTextToInput(String text) {
    }

    /** The state of the last send: 0 sent, -1 none yet. */
    default int getMsgSendState() {
        return -1;
    }

    default void setChatInputState(boolean open) {
    }

    /** Why the user may not chat now (null: may chat). */
    default String getErrorResultForInvalidChat() {
        return null;
    }
}
