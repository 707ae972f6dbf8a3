// Stand-in for the host's first-charge packet ("mi packet") info pushed during a PK.
package com.yy.mobile.ui.firstrecharge.core;

import java.util.Map;

public class MiPacketInfo {
    public static final String PkPacketResultWebUrl = "https://web.packet.example/pk/result.html";

    public int messageType;
    public int result;
    public Map<String, Object> extendInfo;
}
