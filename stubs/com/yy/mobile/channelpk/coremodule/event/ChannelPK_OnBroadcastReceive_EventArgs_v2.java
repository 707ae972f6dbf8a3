// Stand-in for the host's channel PK events: a PK broadcast (marquee) text, shown for millis, by priority.
package com.yy.mobile.channelpk.coremodule.event;

public final class ChannelPK_OnBroadcastReceive_EventArgs_v2 {
    private final String text;
    private final long millis;
    private final int pri;
    private final int type;

    public ChannelPK_OnBroadcastReceive_EventArgs_v2(String text, long millis, int pri, int type) {
        this.text = text;
        this.millis = millis;
        this.pri = pri;
        this.type = type;
    }

    public String getText() { return text; }

    public long getMillis() { return millis; }

    public int getPri() { return pri; }

    public int getType() { return type; }
}
