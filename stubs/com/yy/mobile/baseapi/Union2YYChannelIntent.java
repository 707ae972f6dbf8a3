// Stand-in for the host baseapi: the partner app's "open a channel" intent and its builder.
package com.yy.mobile.baseapi;

import android.app.Activity;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import java.lang.ref.WeakReference;

public interface Union2YYChannelIntent {
    class ChannelIntentBuilder {
        public final long sid;
        public final long ssid;

        public ChannelIntentBuilder(long sid, long ssid) {
            this.sid = sid;
            this.ssid = ssid;
        }

        public static WeakReference<Activity> channelActivity;
        private int from;

        public ChannelIntentBuilder from(int from) {
            this.from = from;
            return this;
        }

        public int getFrom() {
            return from;
        }

        // the host joins the channel through its channel link core, from the partner's activity
        public void joinChannel(Activity activity) {
            channelActivity = new WeakReference<>(activity);
            ICoreManagerBase.getChannelLinkCore().joinChannel(new ChannelInfo(sid, ssid, ""));
        }
    }
}
