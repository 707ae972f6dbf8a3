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
}
