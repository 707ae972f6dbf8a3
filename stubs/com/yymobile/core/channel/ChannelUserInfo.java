// Stand-in for the host's channel model: a channel user's info as the channel service sent it.
package com.yymobile.core.channel;

public class ChannelUserInfo {
    public long userId;
    public String name = "";
    public int gender = -1;

    public ChannelUserInfo(long userId, String name, int gender) {
        this.userId = userId;
        this.name = name;
        this.gender = gender;
    }
}
