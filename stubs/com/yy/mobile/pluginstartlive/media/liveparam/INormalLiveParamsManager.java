// Stand-in for the host's normal live params manager interface (a Darts key; nothing calls a member).
package com.yy.mobile.pluginstartlive.media.liveparam;

public interface INormalLiveParamsManager {
}
