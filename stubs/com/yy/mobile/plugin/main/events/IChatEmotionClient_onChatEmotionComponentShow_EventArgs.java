// Stand-in for the host's bus events: the ChatEmotionClient's onChatEmotionComponentShow.
package com.yy.mobile.plugin.main.events;

public final class IChatEmotionClient_onChatEmotionComponentShow_EventArgs {
}
