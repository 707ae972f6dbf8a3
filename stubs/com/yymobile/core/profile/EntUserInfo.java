// Stand-in for the host's profile model: a user's profile (a flavor's profile core returns its subtype).
package com.yymobile.core.profile;

public class EntUserInfo {
    public long uid;
    public String nickName;
    public int gender;
    public String logo;
}
