// Stand-in for the host's medal center: puts the user's medal info into a request's details
// (the user wears no medals here).
package com.yymobile.core.medal;

import java.util.Map;

public class MedalCenter {
    private static final MedalCenter INSTANCE = new MedalCenter();

    public static MedalCenter getInstance() {
        return INSTANCE;
    }

    public void penetrateInfoIncludeActMedal(Map<String, String> detailInfo) {
    }

    public void penetrateBaseInfo(Map<String, String> detailInfo) {
    }

    public void addActMedal(Map<String, String> detailInfo) {
    }
}
