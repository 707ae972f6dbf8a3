// Stand-in for the host's camera stream publisher (a device): the publisher of the current live,
// keeping the business tag and the quality it is set to.
package com.yy.mobile.pluginstartlive.media.publisher;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;

public class VideoPublishHolder {
    private static VideoPublisher publisher;

    public static VideoPublisher getVideoPublisher() {
        return publisher;
    }

    public static void setVideoPublisher(VideoPublisher videoPublisher) {
        publisher = videoPublisher;
    }

    public static class VideoPublisher {
        private BuzInfo buzInfo = new BuzInfo();
        private VideoQuality quality = VideoQuality.HD;

        public BuzInfo getBuzInfo() {
            return buzInfo;
        }

        public void setBuzInfo(BuzInfo buzInfo) {
            this.buzInfo = buzInfo;
        }

        public void switchQuality(VideoQuality quality) {
            this.quality = quality;
        }

        public VideoQuality getQuality() {
            return quality;
        }
    }
}
