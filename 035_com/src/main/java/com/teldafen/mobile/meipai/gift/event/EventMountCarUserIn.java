/*
 * Carries one user's entry: an entry type, the user and an optional mount. MountCarQueue decides
 * whether to play a mount from whether mounts is non-null, not from type.
 */
package com.teldafen.mobile.meipai.gift.event;

import com.teldafen.mobile.meipai.gift.data.bean.MountCar;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;

/**
 * 用户进场动画：type 8 带座驾特效，4 只有进场横幅
 */
public class EventMountCarUserIn {
    private int type;
    private UserIn user;
    private MountCar mounts;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserIn getUser() {
        return user;
    }

    public void setUser(UserIn user) {
        this.user = user;
    }

    public MountCar getMounts() {
        return mounts;
    }

    public void setMounts(MountCar mounts) {
        this.mounts = mounts;
    }

    @Override
    public String toString() {
        // Logs only the type and the user id and leaves mounts out; a null user prints null.
        return "EventMountCarUserIn{type=" + type + ", user=" + (user == null ? null : user.getId()) + "}";
    }
}
