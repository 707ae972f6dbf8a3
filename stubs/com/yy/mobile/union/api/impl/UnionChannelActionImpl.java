// Stand-in for the host's partner channel action: its channel intent builder.
package com.yy.mobile.union.api.impl;

import com.yy.mobile.baseapi.Union2YYChannelIntent;

public final class UnionChannelActionImpl {
    private UnionChannelActionImpl() {
    }

    public static class ChannelIntentBuilderImpl extends Union2YYChannelIntent.ChannelIntentBuilder {
        public ChannelIntentBuilderImpl(long sid, long ssid) {
            super(sid, ssid);
        }
    }
}
