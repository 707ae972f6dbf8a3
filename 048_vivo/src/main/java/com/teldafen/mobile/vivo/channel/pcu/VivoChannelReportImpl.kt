/*
 * Reports a viewer's presence in a channel: it sends Join on entering, then Ping every 10 seconds
 * while inside, and Leave on exit. startHeartBeat and stopHeartBeat share currentChannel and
 * heartBeatTask under a lock on the class object. Switching straight to another channel first
 * sends Leave for the old one. Every request goes through the ent core as a ChannelMonitorReq, and
 * replies with a nonzero result are only logged.
 */
package com.teldafen.mobile.vivo.channel.pcu

import android.annotation.SuppressLint

import com.yy.ent.mobile.vivo.channel.monitor.dto.pb.nano.VivoChannelMonitor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 用于上报在线PCU：进入、离开频道时上报，在频道内定时发送心跳
 */
internal object VivoChannelReportImpl {

    private val TAG = "VivoChannelReportImpl"
    /**
     * The unit is seconds. Flowable.interval first emits after one full interval, so the first
     * Ping comes 10 seconds after Join.
     */
    private val HEART_BEAT_INTERVAL = 10L

    private var heartBeatTask: Disposable? = null

    /**
     * Volatile lets the unlocked fast checks see writes made inside the synchronized blocks on
     * other threads.
     */
    @Volatile
    private var currentChannel: ChannelId? = null

    @JvmStatic
    fun startHeartBeat(sid: Long, ssid: Long) {
        // sid must be positive, while ssid may be zero, so (5, 0) is accepted and (0, 3) is
        // ignored.
        if (sid <= 0L || ssid < 0L) {
            return
        }
        val newCh = ChannelId(sid, ssid)

        // fast check
        if (newCh == currentChannel) {
            return
        }

        // Another thread may have set the same channel between the fast check and taking the lock.
        synchronized(VivoChannelReportImpl::class.java) {
            // slow check
            if (newCh == currentChannel) {
                return
            }

            if (currentChannel != null) {
                // This call takes the same monitor again, which does not block because JVM
                // monitors are reentrant.
                stopHeartBeat()
            }

            sendChannelDo(ActionType.Join, newCh)
            heartBeatTask = startHeartBeatTask(newCh)
            currentChannel = newCh
        }
    }

    @JvmStatic
    fun stopHeartBeat() {
        // fast check
        if (currentChannel == null) {
            return
        }

        synchronized(VivoChannelReportImpl::class.java) {
            // The value is re-read under the lock because another thread may have cleared it after
            // the fast check.
            val oldCh = currentChannel ?: return

            heartBeatTask?.dispose()
            heartBeatTask = null

            sendChannelDo(ActionType.Leave, oldCh)
            currentChannel = null
        }
    }

    private fun startHeartBeatTask(channel: ChannelId): Disposable {
        return Flowable.interval(HEART_BEAT_INTERVAL, TimeUnit.SECONDS)
            .subscribe {
                sendChannelDo(ActionType.Ping, channel)
            }
    }

    @SuppressLint("CheckResult")
    internal fun sendChannelDo(
        type: ActionType,
        channel: ChannelId
    ) {
        MLog.debug(TAG, "send $type of $channel")
        ICoreManagerBase.getEntCore()
            .sendAsSingle(
                VivoChannelMonitor.ChannelMonitorResp::class.java,
                VivoChannelMonitor.ChannelMonitorReq().apply {
                    this.uid = LoginUtil.getUid()
                    this.sid = channel.sid
                    this.ssid = channel.ssid
                    // Join, Leave and Ping serialize to 0, 1 and 2.
                    this.actionType = type.serialize
                    this.hdid = ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java).hdid
                } as IEntProtocol
            )
            .subscribe(
                Consumer {
                    // A result of 0 counts as success. Stream errors go to RxUtils.errorConsumer
                    // instead.
                    if (it.result != 0) {
                        MLog.debug(TAG, "send $type of $channel error = ${it.msg}")
                    }
                },
                RxUtils.errorConsumer(TAG)
            )
    }

    internal enum class ActionType(val serialize: Int) {
        Join(0), Leave(1), Ping(2);
    }

    /**
     * As a data class, == compares sid and ssid by value, which the duplicate-channel checks rely
     * on.
     */
    internal data class ChannelId(val sid: Long, val ssid: Long)
}
