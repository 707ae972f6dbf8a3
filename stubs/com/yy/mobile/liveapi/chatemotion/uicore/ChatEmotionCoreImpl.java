// Stand-in for the host's chat input core: a chat text meant to be sent goes to the channel the
// user is in (kept in `sent`, the channel's outgoing chat); outside a channel nothing is sent.
package com.yy.mobile.liveapi.chatemotion.uicore;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatEmotionCoreImpl implements IChatEmotionCore {
    public final List<ChatMsgInfo> sent = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(ChatMsgInfo info) {
        if (info.shouldSend && ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            sent.add(info);
            lastSendTime = System.currentTimeMillis();
        }
    }

    public long lastSendTime;

    @Override
    public boolean getChatInputState() {
        return false;
    }

    @Override
    public long getLastSendTime() {
        return lastSendTime;
    }

    private String textFromInput = "";
    private boolean chatInputState;

    @Override
    public String getTextFromInput() {
        return textFromInput;
    }

    @Override
    public void setTextToInput(String text) {
        textFromInput = text;
    }

    @Override
    public int getMsgSendState() {
        return lastSendTime == 0 ? -1 : 0;
    }

    @Override
    public void setChatInputState(boolean open) {
        chatInputState = open;
    }
}
