/*
 * A single shared instance that fetches the partner account's nickname and avatar through
 * YY2OPUserInfoAction. It writes them to both the profile core and the user core under the YY uid,
 * keeps the last result and announces it on onSyncInfo. init runs one sync, and unInit only
 * forgets the kept result.
 */
package com.teldafen.mobile.heytap.profile

import com.teldafen.mobile.heytap.api.UserInfoCallback
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.user.UserInfo
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 把 OPPO 账号的昵称头像同步为当前 YY 用户的资料：取自 YY2OPUserInfoAction，写进资料与用户缓存。
 */
object OPProfileSyner {
    private const val TAG = "OPProfileSyner"

    data class SyncInfo(val uid: Long, val nick: String?, val avatar: String?)

    private var syncInfo: SyncInfo? = null
    /**
     * A PublishSubject sends only the syncs that happen after subscribing. Use getSyncInfo to read
     * an earlier one.
     */
    private val subject = PublishSubject.create<SyncInfo>()

    /** 每次同步完成发出一次 */
    val onSyncInfo: Observable<SyncInfo> get() = subject

    fun getSyncInfo(): SyncInfo? = syncInfo

    fun init() {
        sync()
    }

    fun unInit() {
        syncInfo = null
    }

    fun sync() {
        val action = ApiBridge.getApi(YY2OPUserInfoAction::class.java)
        // Without this bridge implementation, nothing syncs and no event is sent.
        if (action == null) {
            MLog.error(TAG, "The interface YY2OPUserInfoAction has not been implemented.")
            return
        }
        action.getUserInfo(object : UserInfoCallback {
            override fun onGetUserInfo(infoMap: Map<String, String>) {
                MLog.info(TAG, "onGetUserInfo: $infoMap")
                // A missing or non-numeric uid falls back to the logged-in uid; for example, "abc"
                // gives null from toLongOrNull, so LoginUtil.getUid() is used.
                val uid = infoMap[YY2OPUserInfoAction.YY_UID]?.toLongOrNull() ?: LoginUtil.getUid()
                val info = SyncInfo(uid, infoMap[YY2OPUserInfoAction.NICK], infoMap[YY2OPUserInfoAction.AVATAR])
                ICoreManagerBase.getCore(IProfileCore::class.java)
                    ?.putProfileInfo(OPEntUserInfo(uid, info.nick, info.avatar))
                ICoreManagerBase.getUserCore().putUserInfo(UserInfo().apply {
                    userId = uid
                    nickName = info.nick
                    // The user core gets an empty string for a null avatar, while the profile core
                    // receives the null.
                    iconUrl_100_100 = info.avatar ?: ""
                })
                syncInfo = info
                subject.onNext(info)
            }
        })
    }
}
