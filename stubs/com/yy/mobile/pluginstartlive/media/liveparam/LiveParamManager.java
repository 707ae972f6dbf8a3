// Stand-in for the host's live parameters: the stream quality and media configs for normal live and
// for co-hosting (trans-mic); none until the host's live set them.
package com.yy.mobile.pluginstartlive.media.liveparam;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;

import java.util.HashMap;
import java.util.Map;

public class LiveParamManager {
    private static LiveParam normal;
    private static LiveParam transMic;

    public static LiveParam getCurrentNormalLiveParam() {
        return normal;
    }

    public static LiveParam getTransMicLiveParam() {
        return transMic;
    }

    public static void setLiveParams(LiveParam normalParam, LiveParam transMicParam) {
        normal = normalParam;
        transMic = transMicParam;
    }

    public static class LiveParam {
        private final VideoQuality videoParams;

        public LiveParam(VideoQuality videoParams) {
            this.videoParams = videoParams;
        }

        public VideoQuality getVideoParams() {
            return videoParams;
        }

        /** The media SDK configs of this quality, tagged with whether the stream is mixed. */
        public Map<Integer, Integer> getMediaConfigs(boolean mixed) {
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(videoParams.ordinal(), mixed ? 1 : 0);
            return configs;
        }
    }
}
