// Stand-in for the host's bus events: the chat emotion client's onShowChatInputBroadcast.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onShowChatInputBroadcast_EventArgs {
}
