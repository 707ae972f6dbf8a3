/*
 * Replay operations cover launching the replay screen with its id, uid, URLs, title and an Int
 * path code, recording a view, and fetching the watch count as an RxJava Single<Long>.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context
import io.reactivex.Single

interface OP2YYReplayAction {
    /*
     * 打开回放页
     */
    fun startReplayLiveActivity(
        context: Context,
        replayId: String,
        uid: Long,
        playUrl: String,
        imgUrl: String,
        title: String,
        toMobileLiveReplayPath: Int
    )

    /*
     * 上报回放观看记录
     */
    fun sendReplayRecord(uid: Long, replayId: String)

    /**
     * 查询回放观看量
     * @return 回放观看人数
     */
    fun requestReplayWatchCount(replayId: String): Single<Long>
}
