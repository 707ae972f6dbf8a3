/*
 * Reports the user's presence in a channel to the server. Joining sends a Join request, then a
 * Ping every 10 seconds, and leaving sends a Leave request. startHeartBeat and stopHeartBeat share
 * currentChannel, heartBeatTask and startHeartBeatTime, and change them under a lock on the class
 * object. Switching channels runs the leave path for the old channel first. Each report is a
 * ChannelMonitorReq built in sendChannelDo and sent asynchronously, and its result is only logged.
 */
package com.teldafen.mobile.meipai.channel.pcu

import android.annotation.SuppressLint

import com.yy.ent.mobile.meipai.channel.monitor.dto.pb.nano.MeiPaiChannelMonitor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.annotation.concurrent.ThreadSafe

/**
 * 向服务器上报进出频道及频道内心跳
 */
@ThreadSafe
object MeiPaiTerminalChannelReportImpl {
    private const val TAG = "MeiPaiTerminalChannelReport"

    /**
     * 心跳上报间隔（秒）
     */
    private const val HEART_BEAT_INTERVAL = 10L

    var startHeartBeatTime: Long = 0

    /**
     * 心跳定时任务
     */
    private var heartBeatTask: Disposable? = null


    @Volatile
    private var currentChannel: ChannelId? = null

    private data class ChannelId(val sid: Long, val ssid: Long)

    /**
     * 进入频道时开始心跳上报，已在其他频道时先结束原频道的上报
     */
    @JvmStatic
    fun startHeartBeat(sid: Long, ssid: Long) {
        /**
         * A sid of zero or less, or a negative ssid, is ignored, while an ssid of 0 is accepted.
         */
        if (sid <= 0 || ssid < 0) return

        val newCh = ChannelId(sid, ssid)

        /**
         * The unlocked check skips the lock when already in this channel, and the check inside the
         * lock stops two callers both starting the same channel.
         */
        if (newCh != currentChannel) {
            synchronized(MeiPaiTerminalChannelReportImpl::class.java) {
                if (newCh != currentChannel) {
                    if (currentChannel != null) {
                        // Moving from (1,2) to (1,3) sends Leave(1,2) before Join(1,3).
                        stopHeartBeat()
                    }

                    startHeartBeatTime = System.currentTimeMillis()

                    sendChannelDo(ActionType.Join, newCh)

                    heartBeatTask = startHeartBeatTask(newCh)

                    currentChannel = newCh
                }
            }
        }
    }

    /**
     * 离开频道时结束心跳上报
     */
    @JvmStatic
    fun stopHeartBeat() {
        if (currentChannel == null) return

        synchronized(MeiPaiTerminalChannelReportImpl::class.java) {
            currentChannel?.let { oldCh ->
                startHeartBeatTime = 0

                // Disposing the timer before sending Leave means the old channel's interval
                // schedules no further Ping.
                heartBeatTask?.dispose()
                heartBeatTask = null
                sendChannelDo(ActionType.Leave, oldCh)
                currentChannel = null
            }
        }
    }

    private fun startHeartBeatTask(channel: ChannelId): Disposable {
        // interval waits one full period before its first emission, so the first Ping comes 10 s
        // after Join and then every 10 s, on RxJava's computation scheduler.
        return Flowable.interval(HEART_BEAT_INTERVAL, TimeUnit.SECONDS)
                .subscribe {
                    sendChannelDo(ActionType.Ping, channel)
                }
    }

    /**
     * The Disposable returned by subscribe is not kept, so the lint check for an unused result is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private fun sendChannelDo(type: ActionType, channel: ChannelId) {
        MLog.debug(TAG, "send $type of $channel")
        with(MeiPaiChannelMonitor.ChannelMonitorReq()) {
            uid = LoginUtil.getUid()
            sid = channel.sid
            ssid = channel.ssid
            // The wire codes are Join 0, Leave 1 and Ping 2.
            actionType = type.serialize
            hdid = (ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java) as IHiidoStatisticNewCore).hdid

            ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiChannelMonitor.ChannelMonitorResp::class.java, this)
                    .subscribe({ MLog.debug(TAG, "send $type of $channel success") }, RxUtils.errorConsumer(TAG))
        }
    }

    /**
     * The declaration order differs from the codes, so ordinal cannot replace serialize.
     */
    private enum class ActionType (val serialize: Int) {
        Join(0),
        Ping(2),
        Leave(1)
    }
}
