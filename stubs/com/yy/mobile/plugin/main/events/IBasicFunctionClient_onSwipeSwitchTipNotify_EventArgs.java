// Stand-in for the host's basic-function event: a plugin asks the host to show the swipe-to-switch tip.
package com.yy.mobile.plugin.main.events;

public final class IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs {
}
