/*
 * Keeps the blocked uids in memory for the whole process and notifies listeners of each new one.
 * Copy-on-write collections let listeners be added or removed while a notification loop runs.
 */
package com.teldafen.mobile.meipai.blacklist

import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 当前用户的黑名单：拉黑后通知监听者(如节目信息栏据此取消对主播的关注显示)
 */
object MeipaiBlackListCore {
    private const val TAG = "MeipaiBlackListCore"

    private val listeners = CopyOnWriteArrayList<IBlackListInfoNotify>()
    private val blackList = CopyOnWriteArraySet<Long>()

    fun addListener(listener: IBlackListInfoNotify) {
        // addIfAbsent keeps a listener from being registered twice, so it hears each uid once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IBlackListInfoNotify) {
        listeners.remove(listener)
    }

    fun isInBlackList(uid: Long) = uid in blackList

    fun intoBlackList(uid: Long) {
        MLog.info(TAG, "intoBlackList: uid = $uid")
        // Only the first block of a uid notifies; calling intoBlackList(42) again logs but
        // notifies nobody.
        if (blackList.add(uid)) {
            listeners.forEach { it.notifyIntoBlackList(uid) }
        }
    }
}
