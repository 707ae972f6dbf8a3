// Stand-in for the host's scene packet config: the keys of a scene packet's info map.
package com.yymobile.core.scenepacket;

public final class SceneGiftConfig {
    public static final String AnimeUrlKey = "animeURL";
    public static final String AnimDelayTime = "animDelayTime";
}
