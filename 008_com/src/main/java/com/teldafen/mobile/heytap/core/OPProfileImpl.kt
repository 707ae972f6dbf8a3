/*
 * Profile core backed by a concurrent map of EntUserInfo keyed by uid. requestProfile builds an
 * OPEntUserInfo from the user core's cached user, stores it and posts it on RxBus. The getter and
 * putter simply read and write that map.
 */
package com.teldafen.mobile.heytap.core

import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import java.util.concurrent.ConcurrentHashMap

/**
 * 用户资料：缓存 OPPO 资料（OPEntUserInfo）；请求时由用户信息生成，并发出资料回包事件。
 */
@DartsRegister(dependent = IProfileCore::class)
class OPProfileImpl : IProfileCore {
    private val cache = ConcurrentHashMap<Long, EntUserInfo>()

    /**
     * Returns null until a profile for the uid has been put or requested.
     */
    override fun getCachedProfileInfo(uid: Long): EntUserInfo? = cache[uid]

    override fun putProfileInfo(info: EntUserInfo) {
        // A later put for the same uid replaces the earlier one.
        cache[info.uid] = info
    }

    override fun requestProfile(uid: Long) {
        // If the user core has no cached user for the uid, nothing is cached and no event is
        // posted, so listeners get no reply.
        val user = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(uid) ?: return
        val info = OPEntUserInfo(uid, user.nickName, user.iconUrl_100_100)
        cache[uid] = info
        // Posted only after caching, so a listener that reads getCachedProfileInfo on the event
        // sees the new entry.
        RxBus.getDefault().post(IProfileClient_onRequestProfile_EventArgs(info))
    }
}
