// Stand-in for the host's PK events: the loser's punish gift notice (extendInfo carries the MVP's pick).
package com.duowan.mobile.entlive.events;

import java.util.HashMap;
import java.util.Map;

public final class IPKClient_pkLoserGiftInfoNotify_EventArgs {
    public static class LoserGiftInfo {
        public int mState;
        public Map<String, String> extendInfo = new HashMap<>();
    }

    private final LoserGiftInfo info;

    public IPKClient_pkLoserGiftInfoNotify_EventArgs(LoserGiftInfo info) {
        this.info = info;
    }

    public LoserGiftInfo getInfo() { return info; }
}
