/*
 * Caches video info for the current channel and starts the watch heartbeat for it. Join and leave
 * calls keep the current sid and ssid, and queryVideoInfo stores a result only when its channel
 * still matches them. Leaving clears the cache and stops the heartbeat.
 */
package com.teldafen.mobile.heytap.core.live

import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single

/**
 * 频道的视频信息（标题、其它 appid 的流）：向视频列表服务查询，缓存当前频道的一份。
 */
object OPVideoInfoMgr {
    private const val TAG = "OPVideoInfoMgr"

    /**
     * Zero means not in a channel; onLeaveChannel resets to it.
     */
    private var currentSid = 0L
    private var currentSsid = 0L
    private var currentInfo: VideoList.MobVideoInfo? = null

    fun onJoinChannelSuccess(topSid: Long, subSid: Long) {
        // Rejoining the same channel keeps the cached info; a different top or sub id drops it.
        if (topSid != currentSid || subSid != currentSsid) currentInfo = null
        currentSid = topSid
        currentSsid = subSid
    }

    fun onLeaveChannel() {
        currentSid = 0L
        currentSsid = 0L
        currentInfo = null
        // Stops the heartbeat so no BEAT is sent after leaving.
        OPChannelHeartBeat.stopHeartBeat()
    }

    /**
     * Returns null until a query for the current channel succeeds.
     */
    fun getCacheCurrentInfo(): VideoList.MobVideoInfo? = currentInfo

    /**
     * 查询成功且是当前频道的信息时缓存它，并开始频道心跳。
     */
    fun queryVideoInfo(topSid: Long, subSid: Long): Single<VideoList.MobVideoInfo> {
        val req = VideoList.QueryVideoInfoReq().apply {
            topcid = topSid
            subcid = subSid
        }
        return ICoreManagerBase.getEntCore().sendAsSingle(VideoList.QueryVideoInfoResp::class.java, req)
            .map { resp ->
                val info = resp.info
                // A nonzero result or a missing info turns into an error on the returned Single,
                // so nothing is cached.
                if (resp.result != 0 || info == null) throw IllegalStateException("queryVideoInfo result = ${resp.result}")
                MLog.info(TAG, "queryVideoInfo: $info")
                // A reply for a channel already left is still returned to the caller but neither
                // cached nor heartbeated; for example, querying 1/2 and joining 3/4 before the
                // reply leaves currentInfo untouched.
                if (topSid == currentSid && subSid == currentSsid) {
                    currentInfo = info
                    OPChannelHeartBeat.startHeartBeat(topSid, subSid, info)
                }
                info
            }
    }
}
