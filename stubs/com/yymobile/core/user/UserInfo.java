// Stand-in for the host's user model.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName;
    public String iconUrl_100_100 = "";
    public int iconIndex;
    public String reserve1 = "";
    public Gender gender = Gender.Unknown;
}
