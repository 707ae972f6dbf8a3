// Stand-in for the host's media flow environment: switches the media SDK to an app id and scene.
package com.yy.mobile.sdkwrapper.flowmanagement.api;

import com.yy.yylivekit.YLKEngine;

public final class FlowEnv {
    private FlowEnv() {
    }

    public static void switchAppid(int appid, int sceneId) {
        YLKEngine.setAppId(appid, sceneId);
    }
}
