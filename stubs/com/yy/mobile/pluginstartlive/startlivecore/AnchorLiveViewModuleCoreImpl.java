// Stand-in for the host's anchor live core: one live view module for the anchor's room.
package com.yy.mobile.pluginstartlive.startlivecore;

public class AnchorLiveViewModuleCoreImpl implements IAnchorLiveViewModuleCore {
    private final AnchorLiveViewModule module = new AnchorLiveViewModule();

    @Override
    public AnchorLiveViewModule getAnchorLiveViewModule() {
        return module;
    }
}
