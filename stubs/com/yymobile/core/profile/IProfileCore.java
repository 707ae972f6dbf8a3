// Stand-in for the host's profile core: cached profiles and profile requests (answered on the bus).
package com.yymobile.core.profile;

public interface IProfileCore {
    void putProfileInfo(EntUserInfo info);

    EntUserInfo getCachedProfileInfo(long uid);

    void requestProfile(long uid);
}
