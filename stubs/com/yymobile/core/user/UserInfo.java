// Stand-in for the host's user model: reserve1 carries the partner's stage name.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String reserve1 = "";
}
