// Stand-in for the host's partner app id: the app id of the current spdt flavor.
package com.yy.mobile.uniondif;

import com.teldafen.mobile.spdt.Spdt;

public final class LiveKitAppidManager {
    private LiveKitAppidManager() {
    }

    public static String getLiveKitAppid() {
        return Spdt.currentFlavor().getAppid();
    }

    /** The media SDK's app ids and scenes of the partner apps (the numbers are this stand-in's). */
    public enum CHANNEL {
        OPPOPRODUCT(1001, 1), OPPOTEST(1002, 1), VIVO(1003, 1), MEIPAI(1004, 1), OTHER(1000, 1);

        public final int appid;
        public final int sceneId;

        CHANNEL(int appid, int sceneId) {
            this.appid = appid;
            this.sceneId = sceneId;
        }

        public int getAppid() {
            return appid;
        }

        public int getSceneId() {
            return sceneId;
        }
    }

    /** The media SDK channel of the flavor the app started with. */
    public static final CHANNEL curChannel = getCurChannel();

    /** The media SDK channel of the current flavor (product or test by the environment setting). */
    public static CHANNEL getCurChannel() {
        String appid = getLiveKitAppid();
        if ("heytap".equals(appid)) {
            return com.yymobile.core.EnvUriSetting.getUriSetting() == com.yymobile.core.EnvUriSetting.Product
                    ? CHANNEL.OPPOPRODUCT : CHANNEL.OPPOTEST;
        }
        if ("vivo".equals(appid)) {
            return CHANNEL.VIVO;
        }
        return "meipai".equals(appid) ? CHANNEL.MEIPAI : CHANNEL.OTHER;
    }

    /** The same channel, under the name the plugins' filters read. */
    public static final CHANNEL currentChannel = curChannel;
}
