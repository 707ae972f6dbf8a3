// Stand-in for the host's PK event (IPKClient_onPKStart): a PK began in the channel.
package com.duowan.mobile.entlive.events;

public final class IPKClient_onPKStart_EventArgs {
}
