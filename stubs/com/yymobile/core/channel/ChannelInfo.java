// Stand-in for the host's channel model: the channel that was joined.
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
    public String channelName = "";
    public long topMicUid;
    /** The channel owner (OW). */
    public long sitOwner;

    public ChannelInfo() {
    }

    public ChannelInfo(long topSid, long subSid, String channelName) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.channelName = channelName;
    }

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + ", channelName='" + channelName + "'}";
    }

    /** The extend info the join was given. */
    public java.util.Map<String, String> extendInfo;

    public long parentSid;
    /** The channel's mic order type. */
    public int orderType;

    public int channelOrderType() {
        return orderType;
    }
    /** Chat rules of the channel: minutes a guest waits before speaking, and the join time (s). */
    public int guestWaitingTime;
    public long enterChannelTime;
    /** The longest text a guest may send. */
    public int guestMaxLength;
    public boolean forbidGuestSendUrl;
    public boolean forbidMemberSendUrl;
}
