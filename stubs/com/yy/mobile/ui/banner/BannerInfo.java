// Stand-in for the host's room banner: one banner message posted on the bus for the banner bar.
package com.yy.mobile.ui.banner;

public class BannerInfo {
    private long sid;
    private long ssid;
    private int fullService;
    private int streamerType;
    private int align;
    private String icon;
    private String url;
    private String content;

    public void setSid(long sid) { this.sid = sid; }

    public long getSid() { return sid; }

    public void setSsid(long ssid) { this.ssid = ssid; }

    public void setFullService(int fullService) { this.fullService = fullService; }

    public void setStreamerType(int streamerType) { this.streamerType = streamerType; }

    public void setAlign(int align) { this.align = align; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setUrl(String url) { this.url = url; }

    public void setContent(String content) { this.content = content; }

    public String getContent() { return content; }
}
