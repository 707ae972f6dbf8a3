// Stand-in for the host's chat core: the lines sent to the channel are kept in order.
package com.yy.mobile.liveapi.chatemotion.uicore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatEmotionCoreImpl implements IChatEmotionCore {
    public final List<ChatMsgInfo> sent = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(ChatMsgInfo info) {
        if (info.shouldSend) {
            sent.add(info);
        }
    }
}
