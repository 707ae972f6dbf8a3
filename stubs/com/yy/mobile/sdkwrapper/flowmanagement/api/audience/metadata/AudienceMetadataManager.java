// Stand-in for the host's audience stream metadata: whether the channel plays a ranked (arena) co-host live.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata;

public final class AudienceMetadataManager {
    private static final AudienceMetadataManager INSTANCE = new AudienceMetadataManager();
    private volatile boolean arenaLive;

    private AudienceMetadataManager() {
    }

    public static AudienceMetadataManager getInstance() {
        return INSTANCE;
    }

    public boolean isArenaLive() {
        return arenaLive;
    }

    /** The stream metadata told it. */
    public void setArenaLive(boolean arenaLive) {
        this.arenaLive = arenaLive;
    }
}
