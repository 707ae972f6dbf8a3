// Stand-in for the host's broadcast-group core (no member of it is called by the plugins here).
package com.yymobile.core.broadcastgroup;

public interface IRegisteBroadCastCore {
}
