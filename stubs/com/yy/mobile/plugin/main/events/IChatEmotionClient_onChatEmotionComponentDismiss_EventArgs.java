// Stand-in for the host's bus events: the chat emotion client's onChatEmotionComponentDismiss.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
}
