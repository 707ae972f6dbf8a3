// Stand-in for the host's bus events: the chat emotion client's onShowChatInputBroadcast.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onShowChatInputBroadcast_EventArgs {
    private boolean showChatInput;

    public IChatEmotionClient_onShowChatInputBroadcast_EventArgs() {
    }

    public IChatEmotionClient_onShowChatInputBroadcast_EventArgs(boolean showChatInput) {
        this.showChatInput = showChatInput;
    }

    /** Whether the input is to be shown (true) or hidden. */
    public boolean getShowChatInput() {
        return showChatInput;
    }
}
