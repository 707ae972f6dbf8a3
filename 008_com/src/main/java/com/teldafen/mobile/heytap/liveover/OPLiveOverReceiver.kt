/*
 * Listens for the live-finish broadcast and reacts on the main thread: it switches the room to the
 * entertainment scene, notifies the channel-action API if one is registered, and leaves the video
 * channel state. register also gets the activity-scoped OPLiveOverViewModel and starts its hint
 * subscription. updateCurrentChannelInfo passes channel info to that view model, so it does
 * nothing unless register found a FragmentActivity. unregister disposes only the live-finish
 * subscription; the view model's subscriptions end when it is cleared.
 */
package com.teldafen.mobile.heytap.liveover

import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.teldafen.mobile.heytap.api.YY2OPChannelAction
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class OPLiveOverReceiver {
    private var d: Disposable? = null
    private var liveOverViewModel: OPLiveOverViewModel? = null

    fun register(liveRoom: IViewingRoom<IChannelBaseParam>) {
        d = ICoreManagerBase.getEntCore().registerBroadcast(ClientVideo.LiveFinishNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "LiveFinishNotify: resp = $it")

                    liveRoom.applySceneToRoot(Scene.ENTERTAINMENT as IViewScene<*>, "heytap_over")

                    (ApiBridge.getApi(YY2OPChannelAction::class.java) as YY2OPChannelAction?)?.run {
                        onCurrentLiveOver()
                    }
                    OPVideoInfoMgr.onLeaveChannel()
                }, {
                    MLog.error(TAG, "LiveFinishNotify error: $it")
                })

        val activity = liveRoom.activity
        (activity as? FragmentActivity)?.run {
            // get returns the same instance for the same activity, but each
            // registerLiveOverHintNotify call adds another broadcast subscription to it.
            liveOverViewModel = OPLiveOverViewModel.get(this).apply {
                registerLiveOverHintNotify()
            }
        } ?: MLog.error(TAG, "context is null")
    }

    fun updateCurrentChannelInfo(eventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, "updateCurrentChannelInfo:${eventArgs.channelInfo}")
        liveOverViewModel?.run {
            updateCurrentChannelInfo(eventArgs)
        }
    }

    fun unregister() = d?.dispose()


    companion object {
        private const val TAG = "OPLiveOverReceiver"
    }
}
