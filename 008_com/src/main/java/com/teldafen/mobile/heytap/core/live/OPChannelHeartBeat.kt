/*
 * Sends watch heartbeats through YY2OPDataReportAction: one START when a channel's heartbeat
 * begins, a BEAT every 60 seconds after that, and one STOP when it ends. The disposable and the
 * params map are shared state; only one heartbeat runs at a time.
 */
package com.teldafen.mobile.heytap.core.live

import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 观看心跳：在频道内每分钟经 YY2OPDataReportAction.syncChannelHeart 告诉 OPPO 正在观看的直播。
 */
object OPChannelHeartBeat {
    private const val TAG = "OPChannelHeartBeat"
    const val HEART_START = 1
    const val HEART_BEAT = 2
    const val HEART_STOP = 3
    private const val PERIOD_SECONDS = 60L

    private var disposable: Disposable? = null
    /**
     * The params stay set after stop, so the STOP call carries the same channel fields as START.
     */
    private var params: Map<String, String> = emptyMap()

    fun startHeartBeat(topSid: Long, subSid: Long, info: VideoList.MobVideoInfo) {
        // Stopping first ends a previous heartbeat and sends its STOP before the new START.
        stopHeartBeat()
        // All values are sent as strings; for example topSid 123 becomes "123".
        params = mapOf("sid" to topSid.toString(), "ssid" to subSid.toString(),
            "anchorId" to info.anchorUid.toString(), "title" to info.title)
        sync(HEART_START)
        // The first BEAT comes one full period after START, not immediately.
        disposable = Observable.interval(PERIOD_SECONDS, TimeUnit.SECONDS).subscribe({ sync(HEART_BEAT) }, { MLog.error(TAG, "$it") })
    }

    fun stopHeartBeat() {
        // With no running heartbeat this returns early, so repeated stops send only one STOP.
        val d = disposable ?: return
        d.dispose()
        disposable = null
        sync(HEART_STOP)
    }

    private fun sync(type: Int) {
        // If no implementation is registered in ApiBridge, the call only logs an error and the
        // heartbeat keeps ticking.
        ApiBridge.getApi(YY2OPDataReportAction::class.java)?.syncChannelHeart(type, params)
            ?: MLog.error(TAG, "The interface YY2OPDataReportAction has not been implemented.")
    }
}
