// Stand-in for the host's subscribe broadcast core (no member of it is called by the plugins here).
package com.yy.mobile.ui.subscribebroadcast;

public interface ISubscribeBroadcastCore {
}
