// Stand-in for the host's auth event: the account logged out.
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onLogout_EventArgs {
}
