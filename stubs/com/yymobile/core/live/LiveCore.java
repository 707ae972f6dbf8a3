// Stand-in for the host's live core.
package com.yymobile.core.live;

public final class LiveCore {
    private LiveCore() {
    }

    /** The host's live core (no member of it is called by the plugins here). */
    public interface ILiveCore {
    }
}
