// Stand-in for the host's scene packet core: the packet info of each scene type (put in by the
// host's scene packet pushes), whether its icon animation still has to play, and the switch.
package com.yymobile.core.scenepacket;

import java.util.Map;

public interface IScenePacketCore {
    Map<String, String> getScenePacketInfoByType(int sceneType);

    int queryIconSvgaIsPlayedByType(int sceneType);

    boolean scenePacketIsClose();
}
