// Stand-in for the host's scene packet core: keeps the packet infos the host's pushes put in; an
// icon animation plays once per scene type.
package com.yymobile.core.scenepacket;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ScenePacketCoreImpl implements IScenePacketCore {
    public final Map<Integer, Map<String, String>> infos = new ConcurrentHashMap<>();
    private final Set<Integer> played = ConcurrentHashMap.newKeySet();
    public volatile boolean closed;

    @Override
    public Map<String, String> getScenePacketInfoByType(int sceneType) {
        Map<String, String> info = infos.get(sceneType);
        return info == null ? Collections.emptyMap() : info;
    }

    @Override
    public int queryIconSvgaIsPlayedByType(int sceneType) {
        return played.add(sceneType) ? 1 : 0;
    }

    @Override
    public boolean scenePacketIsClose() {
        return closed;
    }
}
