// Stand-in for the host's bus events: another chat input plugin (emotion, gift...) opened (true) or closed.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatPluginSwitch_EventArgs {
    private final boolean chatPluginSwitch;

    public IChatEmotionClient_onChatPluginSwitch_EventArgs(boolean chatPluginSwitch) {
        this.chatPluginSwitch = chatPluginSwitch;
    }

    public boolean getChatPluginSwitch() {
        return chatPluginSwitch;
    }
}
