// Stand-in for the host's bus events: the ChatEmotionClient's onChatInputSwitch.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatInputSwitch_EventArgs {
    private final boolean mChatInputSwitch;

    public IChatEmotionClient_onChatInputSwitch_EventArgs(boolean chatInputSwitch) {
        mChatInputSwitch = chatInputSwitch;
    }

    public boolean getChatInputSwitch() {
        return mChatInputSwitch;
    }
}
