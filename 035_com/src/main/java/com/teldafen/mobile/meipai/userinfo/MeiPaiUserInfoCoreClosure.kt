/*
 * Applies anchor task broadcasts to the user-info caches. Every broadcast is logged. For the
 * matching type, the level is written in place onto the cached user object in both caches. An
 * anchor missing from a cache is skipped there, not added.
 */
package com.teldafen.mobile.meipai.userinfo

import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * 任务广播：主播升级（type 5）时更新缓存里该主播的等级
 */
internal object MeiPaiUserInfoCoreClosure : Consumer<MeiPaiAnchorTask.TaskBroadcast> {

    override fun accept(it: MeiPaiAnchorTask.TaskBroadcast) {
        MLog.info("MeiPaiUserInfoCore", "task broadcast: uid = ${it.anchorUid}, type = ${it.type}, level = ${it.level}")
        if (it.type == 5) {
            MeiPaiUserInfoCore.basicInfoCache.get(it.anchorUid)?.user?.anchorLevel = it.level
            MeiPaiUserInfoCore.personalCardUserInfo.get(it.anchorUid)?.user?.anchorLevel = it.level
        }
    }
}
