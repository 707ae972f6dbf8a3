// Stand-in for the host's auth event: the signed-in account changed.
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onLoginAccountChanged_EventArgs {
}
