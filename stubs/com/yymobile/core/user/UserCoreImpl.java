// Stand-in for the host's user core: the users put into its cache in this run.
package com.yymobile.core.user;

import com.yy.mobile.bizmodel.login.LoginUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCoreImpl implements IUserCore {
    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return cache.get(uid);
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        return cache.get(LoginUtil.getUid());
    }

    @Override
    public void putUserInfo(UserInfo info) {
        cache.put(info.userId, info);
    }

    @Override
    public void requestDetailUserInfo(long uid, boolean force) {
        // the host's user service answers into the cache; the users known here are those put in
    }
}
