// Stand-in for the media SDK engine: the app id it currently plays under (set by FlowEnv).
package com.yy.yylivekit;

import com.yy.mobile.uniondif.LiveKitAppidManager;

public final class YLKEngine {
    private static int curAppId = -1;
    private static int curSceneId;

    private YLKEngine() {
    }

    public static synchronized int getCurAppId() {
        return curAppId < 0 ? LiveKitAppidManager.getCurChannel().appid : curAppId;
    }

    public static synchronized int getCurSceneId() {
        return curAppId < 0 ? LiveKitAppidManager.getCurChannel().sceneId : curSceneId;
    }

    public static synchronized void setAppId(int appId, int sceneId) {
        curAppId = appId;
        curSceneId = sceneId;
    }
}
