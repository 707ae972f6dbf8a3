// Stand-in for the host's slip channel: one recommended channel to swipe to.
package com.yymobile.core.channel.slipchannel;

public class SlipChannelInfo {
    public long sid;
    public long ssid;
    public String thumb = "";
    public String name = "";

    public SlipChannelInfo(long sid, long ssid, String thumb, String name) {
        this.sid = sid;
        this.ssid = ssid;
        this.thumb = thumb;
        this.name = name;
    }

    public long uid;
    /** The channel's template id. */
    public long tpl;

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, String img) {
        this(sid, ssid, img, "");
        this.uid = uid;
        this.tpl = tpl;
    }

    /** The channel's live has ended. */
    public boolean ended;
}
