// Stand-in for the host's user core and its profile service: the profiles the run registered
// (USERS); a look-up answers on the bus with the profile, or an empty one for an unknown user.
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCoreImpl implements IUserCore {
    public static final Map<Long, UserInfo> USERS = new ConcurrentHashMap<>();

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return USERS.get(uid);
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        return USERS.get(LoginUtil.getUid());
    }

    @Override
    public void putUserInfo(UserInfo info) {
        USERS.put(info.userId, info);
    }

    @Override
    public void requestDetailUserInfo(long uid, boolean force) {
        UserInfo info = USERS.get(uid);
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid,
                info != null ? info : new UserInfo(uid, "", "")));
    }
}
