// Stand-in for the host's profile core and the profile service behind it: the service knows the
// profiles put into it (serve); a request caches and posts the one it knows for that uid.
package com.yymobile.core.profile;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileCoreImpl implements IProfileCore {
    private final Map<Long, EntUserInfo> service = new ConcurrentHashMap<>();
    private final Map<Long, EntUserInfo> cache = new ConcurrentHashMap<>();

    public void serve(EntUserInfo info) {
        service.put(info.uid, info);
    }

    @Override
    public void putProfileInfo(EntUserInfo info) {
        cache.put(info.uid, info);
    }

    @Override
    public EntUserInfo getCachedProfileInfo(long uid) {
        return cache.get(uid);
    }

    @Override
    public void requestProfile(long uid) {
        EntUserInfo info = service.get(uid);
        if (info != null) {
            cache.put(uid, info);
            RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(info));
        }
    }
}
