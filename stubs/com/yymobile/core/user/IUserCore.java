// Stand-in for the host's user core: the users the app has cached, the logged-in one among them.
package com.yymobile.core.user;

public interface IUserCore {
    UserInfo getCacheUserInfoByUid(long uid);

    UserInfo getCacheLoginUserInfo();

    void putUserInfo(UserInfo info);

    /** Asks the host's user service for a user's details (they arrive in the cache). */
    void requestDetailUserInfo(long uid, boolean force);
}
