// Stand-in for the host's user core: cached user infos.
package com.yymobile.core.user;

public interface IUserCore {
    UserInfo getCacheUserInfoByUid(long uid);
}
