// Stand-in for the host's user core: cached user infos, the logged-in user's profile and profile
// look-ups.
package com.yymobile.core.user;

public interface IUserCore {
    UserInfo getCacheUserInfoByUid(long uid);

    UserInfo getCacheLoginUserInfo();

    void putUserInfo(UserInfo info);

    /** Answers on the bus with IUserClient_onRequestDetailUserInfo_EventArgs. */
    void requestDetailUserInfo(long uid, boolean force);
}
