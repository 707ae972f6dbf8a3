// Stand-in for the host's anchor live core: the anchor's live view module.
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IAnchorLiveViewModuleCore {
    AnchorLiveViewModule getAnchorLiveViewModule();
}
