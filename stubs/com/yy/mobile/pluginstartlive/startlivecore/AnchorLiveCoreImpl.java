// Stand-in for the host's anchor live core: the live the signed-in anchor started, set by the host's
// start-live screen (none before a live is started).
package com.yy.mobile.pluginstartlive.startlivecore;

public class AnchorLiveCoreImpl implements IAnchorLiveCore {
    public AnchorInfo current;

    @Override
    public AnchorInfo getCurrentAnchorInfo() {
        return current;
    }
}
