// Stand-in for the host's anchor live core: the live the signed-in anchor started (its live id).
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IAnchorLiveCore {
    AnchorInfo getCurrentAnchorInfo();

    class AnchorInfo {
        public String actid = "";
        public long uid;

        public String getActid() {
            return actid;
        }
    }
}
