/*
 * Holds one streamer-broadcast stream per activity and republishes it to observers. `get` hands
 * out the instance through `ViewModelProviders` with a private factory. `start` subscribes to the
 * core's `StreamerBroadcast` registration and forwards each message into a `BehaviorSubject`.
 * `register` exposes that subject to observers. `mockBroadcast` pushes locally built messages into
 * the same subject, and `onCleared` drops the upstream subscription.
 */
package com.teldafen.mobile.meipai.banner.model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast.StreamerBroadcast
import com.yy.mobile.util.test.ImageProvider
import com.yy.mobile.util.test.NameProvider
import com.yy.mobile.util.test.rInt
import com.yymobile.core.BaseEnv.SvcSetting
import com.yymobile.core.Env
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

/**
 * Receives the live room streamer broadcasts and republishes them to observers.
 */
class BannerBroadcastReceiver private constructor(private val mock: Boolean) : ViewModel() {
    private var d: Disposable? = null
    /**
     * As a `BehaviorSubject`, it replays the most recent broadcast to each new subscriber, so a
     * late observer still gets the last banner.
     */
    private val broadcastDataStream: BehaviorSubject<StreamerBroadcast> = BehaviorSubject.create()

    companion object {
        private val privateConstructor = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // `mock` is true in every service setting other than `Product`.
                val mock = Env.instance().svcSetting != SvcSetting.Product
                @Suppress("UNCHECKED_CAST")
                return BannerBroadcastReceiver(mock) as T
            }
        }

        // `ViewModelProviders` scopes the instance to the activity, so repeated calls with the
        // same activity return the same receiver and share one stream.
        fun get(ctx: FragmentActivity): BannerBroadcastReceiver {
            return ViewModelProviders.of(ctx, privateConstructor).get(BannerBroadcastReceiver::class.java)
        }
    }

    /**
     * only available after start()
     */
    fun register(): Observable<StreamerBroadcast> = broadcastDataStream

    fun start() {
        // Disposing the previous subscription first keeps a second `start()` call from forwarding
        // each broadcast twice.
        d?.dispose()
        d = ICoreManagerBase.getEntCore()
            .registerBroadcast(StreamerBroadcast::class.java)
            .subscribe {
                broadcastDataStream.onNext(it)
            }
    }

    /**
     * This emits directly into the stream without needing `start()`. A null `type` lets
     * `generateBroadcast` pick a random streamer type.
     */
    internal fun mockBroadcast(type: Int? = null) {
        broadcastDataStream.onNext(generateBroadcast(type))
    }

    private fun mockIntervalBroadcast(): Observable<StreamerBroadcast> {
        // 按固定周期模拟广播消息,只在一段时间内发送.

        val DELAY = rInt(3).toLong()
        val INTERVAL = 2L
        val DURATION = 20L

        return Observable.interval(DELAY, INTERVAL, TimeUnit.SECONDS)
            .filter { it * INTERVAL <= DURATION }
            .map {
                generateBroadcast()
            }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun generateBroadcast(type: Int? = null): StreamerBroadcast {
        val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val channel = channelLinkCore.getCurrentChannelInfo()

        val image = ImageProvider()
        val namer = NameProvider()

        val broadcast = StreamerBroadcast().apply {
            // Room ids come from the current channel, so the generated broadcast refers to the
            // room being watched. Most other fields come from random or test providers.
            sid = channel.topSid
            ssid = channel.subSid
            uid = rInt()
            userName = namer.getNickName()
            anchorUid = rInt()
            anchorName = namer.getNickName()
            fullService = rInt(2)
            gainName = namer.getGiftName()
            streamerType = type ?: rInt(6)
            gainName = "哈哈哈"
            gainNum = rInt()
            icon = image.getSmallImage()
            url = image.getBigImage()
            align = rInt(2)
            rankNum = rInt(20)
            yyMobileUrl = """yymobile://Web/Features/5/Url/https%253A%252F%252Fwww.live.example"""
            fansClub = namer.getGroupName()
            rankType = rInt(2)
        }

        return broadcast
    }

    override fun onCleared() {
        // This runs when the owning activity's view-model store is cleared and stops the upstream
        // subscription.
        d?.dispose()
    }
}
