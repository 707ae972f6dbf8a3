// Stand-in for the host's medal core: the medals the host's medal service gave the user (a run
// puts them in with wear).
package com.yy.mobile.medal.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MedalCoreImpl implements IMedalCore {
    private final Map<String, MedalInfo> current = new ConcurrentHashMap<>();

    @Override
    public Map<String, MedalInfo> userCurrentMedalInfo() {
        return current;
    }

    public void wear(String business, MedalInfo medal) {
        if (medal == null) current.remove(business); else current.put(business, medal);
    }
}
