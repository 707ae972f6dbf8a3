// Stand-in for the host's start-live plugin: the anchor live-view modules core that a partner plugin implements.
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IAnchorLiveViewModuleCore {
}
