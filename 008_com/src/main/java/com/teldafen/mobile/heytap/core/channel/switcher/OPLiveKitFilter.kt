/*
 * Picks the appid and scene for a live-kit stream, then hands the join to the wrapped switcher.
 * Outside a channel it joins at once with the current channel's appid. Inside a channel it first
 * queries the channel's video info, and on the main thread it either switches to the appid carried
 * by that info or falls back to the current one. Each new query cancels the previous one, and
 * dispose cancels whichever query is pending.
 */
package com.teldafen.mobile.heytap.core.channel.switcher

import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.teldafen.mobile.heytap.eventargs.OP_OnLiveKitAppidChanged_EventArgs
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.FlowEnv
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.YLKEngine
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.LazyThreadSafetyMode

class OPLiveKitFilter(private val switcher: OPLiveKitSwitcher) : OPLiveKitSwitcher {
    companion object {
        private const val TAG = "OPLiveKitFilter"

        /**
         * isCurrentOtherChannel is true when the engine's current appid is neither of these two.
         */
        private val heyTap = arrayOf(LiveKitAppidManager.CHANNEL.OPPOPRODUCT.appid, LiveKitAppidManager.CHANNEL.OPPOTEST.appid)

        fun isCurrentOtherChannel(): Boolean {
            return !heyTap.contains(YLKEngine.getCurAppId())
        }
    }

    /**
     * Both values are read on first use without synchronization and then kept for the lifetime of
     * the filter.
     */
    private val curChannel by lazy(LazyThreadSafetyMode.NONE) { LiveKitAppidManager.curChannel }
    private val channelCore by lazy(LazyThreadSafetyMode.NONE) { ICoreManagerBase.getChannelLinkCore() }

    private var disposable: Disposable? = null

    override fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?) {
        MLog.info(TAG, "switchToStream")
        when (channelCore.channelState) {
            ChannelState.In_Channel -> {
                // Cancels the query from an earlier call, so only the latest request can trigger a
                // join.
                dispose()
                disposable = OPVideoInfoMgr.queryVideoInfo(topSid, subSid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.info(TAG, "data = $it")
                            // The state may change while the query runs, so a result that arrives
                            // after leaving is dropped without joining.
                            if (channelCore.channelState != ChannelState.In_Channel) {
                                MLog.error(TAG, "switchToStream: data arrived, but not in channel.")
                                return@subscribe
                            }

                            if (isOtherAppid(it)) {
                                // The stream's own top and sub channel replace the requested ones,
                                // and the incoming stream JSON is not passed on.
                                switchToSpecifiedAppid(it.appid.toInt(), it.scenid.toInt(), it.streamtopcid, it.streamsubcid, null)
                                RxBus.getDefault().post(OP_OnLiveKitAppidChanged_EventArgs())
                            } else {
                                switchToNormal(topSid, subSid, streamInfoJson)
                            }
                        }, RxUtils.errorConsumer(TAG))
            }

            else -> {
                switchToNormal(topSid, subSid, streamInfoJson)
            }
        }
    }

    fun dispose() = disposable?.dispose()

    private fun switchToSpecifiedAppid(appid: Int, sceneId: Int, sid: Long, ssid: Long, streamInfoJson: String?) {
        MLog.info(TAG, "appid = $appid, sceneId = $sceneId, sid = $sid, streamInfo = $streamInfoJson")
        FlowEnv.switchAppid(appid, sceneId)
        switcher.switchToStream(sid, ssid, streamInfoJson)
    }

    /**
     * Uses the appid and scene of the channel cached on first use.
     */
    private fun switchToNormal(sid: Long, ssid: Long, streamInfoJson: String?) =
            switchToSpecifiedAppid(curChannel.appid, curChannel.sceneId, sid, ssid, streamInfoJson)

    // The stream belongs to another appid when the video info carries its own appid, scene and channel.
    private fun isOtherAppid(videoInfo: VideoList.MobVideoInfo) =
            videoInfo.run { (appid > 0 && scenid > 0) && streamtopcid > 0 }
}
