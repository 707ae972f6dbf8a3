// Stand-in for the host's public-chat broadcast core (no member of it is called by the plugins here).
package com.yy.mobile.ui.publicchat.core;

public interface IPublicChatBroadcastCore {
}
