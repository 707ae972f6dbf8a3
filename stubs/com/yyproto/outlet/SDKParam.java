// Stand-in for the signalling SDK's init parameters (com.yyproto).
package com.yyproto.outlet;

import java.util.HashMap;
import java.util.Map;

public class SDKParam {
    public static class AppInfo {
        public byte[] appname;
        public byte[] appVer;
        public byte[] libPath;
        public byte[] logPath;
        public Map<Integer, byte[]> type2Icon = new HashMap<>();
    }
}
