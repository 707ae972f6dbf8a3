// Stand-in for the host baseapi: the partner app's "open a channel" intent and its builder.
package com.yy.mobile.baseapi;

public interface Union2YYChannelIntent {
    class ChannelIntentBuilder {
        public final long sid;
        public final long ssid;

        public ChannelIntentBuilder(long sid, long ssid) {
            this.sid = sid;
            this.ssid = ssid;
        }
    }
}
