/*
 * Wraps another MPLiveKitSwitcher and chooses the appid and scene id passed to FlowEnv.switchAppid
 * before each stream switch is forwarded. Inside a channel it first fetches the current video info
 * from MPVideoInfoMgr. If that info carries its own appid, it switches with the info's ids and
 * stream channel. Otherwise it falls back to the appid and scene of
 * LiveKitAppidManager.currentChannel with the caller's ids. A request counter lets only the newest
 * call act on an asynchronous result.
 */
package com.teldafen.mobile.meipai.channel.switcher

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.sdkwrapper.flowmanagement.api.FlowEnv
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelState

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.atomic.AtomicInteger

import kotlin.LazyThreadSafetyMode

/**
 * MPLiveKitFilter
 */
class MPLiveKitFilter(private val instance: IChannelLinkCore, private val switcher: MPLiveKitSwitcher) : MPLiveKitSwitcher {

    companion object {
        /**
         * True only when all three fields are positive; for example, appid 5 with scenid 0 gives
         * false, and the caller's own ids are used.
         */
        fun isOtherAppid(info: MeiPaiVideoList.VideoInfo) : Boolean {
            return info.appid > 0L && info.scenid > 0L && info.streamtopcid > 0L
        }
    }

    /**
     * Numbers each switchToStream call so a callback can tell whether a later call has replaced
     * it.
     */
    private val switchRequest = AtomicInteger(0)

    @SuppressLint("CheckResult")
    override fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?) {
        // Taken before the async query, so a later call that arrives meanwhile makes this one
        // stale.
        val request = switchRequest.incrementAndGet()
        if (instance.channelState == ChannelState.In_Channel) {
            MPVideoInfoMgr.queryCurrentVideoInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Example: call A gets 1, call B raises the counter to 2 before A's info
                        // arrives; A's callback sees 1 != 2 and returns, so only B switches.
                        if (request != switchRequest.get()) {
                            MLog.error("MPLiveKitFilter", "switchToStream: data arrived, but a newer switch was requested")
                            return@subscribe
                        }
                        // The channel may have been left while the query was running.
                        if (instance.channelState != ChannelState.In_Channel) {
                            MLog.error("MPLiveKitFilter", "switchToStream: data arrived, but not in channel")
                            return@subscribe
                        }
                        if (isOtherAppid(it)) {
                            // The info's stream channel replaces the caller's ids, and
                            // streamInfoJson is dropped.
                            switchToSpecialAppId(it.appid.toInt(), it.scenid.toInt(), it.streamtopcid, it.streamsubcid, null)
                        } else {
                            switchToNormal(topSid, subSid, streamInfoJson)
                        }
                    }, RxUtils.errorConsumer("MPLiveKitFilter"))

        } else {
            switchToNormal(topSid, subSid, streamInfoJson)
        }
    }

    /**
     * The reference is fetched once, on first use, and reused for every later normal switch.
     */
    private val currentChannel by lazy(LazyThreadSafetyMode.NONE) {
        LiveKitAppidManager.currentChannel
    }

    private fun switchToNormal(sid: Long, ssid: Long, streamInfoJson: String?) {
        switchToSpecialAppId(currentChannel.appid, currentChannel.sceneId, sid, ssid, streamInfoJson)
    }

    private fun switchToSpecialAppId(appid: Int, sceneId: Int, sid: Long, ssid: Long, streamInfoJson: String?) {
        // The appid is switched before the wrapped switcher gets the stream request.
        FlowEnv.switchAppid(appid, sceneId)
        switcher.switchToStream(sid, ssid, streamInfoJson)
    }
}
