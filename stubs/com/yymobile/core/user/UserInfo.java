// Stand-in for the host's user model: a user's profile.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName = "";
    public String reserve1;
    public String iconUrl = "";
    public String iconUrl_100_100 = "";
    public Gender gender = Gender.Unknown;
    public int iconIndex;

    public UserInfo() {
    }

    public UserInfo(long userId, String nickName, String iconUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
    }
}
