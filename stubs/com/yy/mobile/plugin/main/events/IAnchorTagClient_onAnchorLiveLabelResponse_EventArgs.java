// Stand-in for the host's event (IAnchorTagClient_onAnchorLiveLabelResponse).
package com.yy.mobile.plugin.main.events;

public final class IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs {
}
