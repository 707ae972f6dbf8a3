/*
 * Waits for the live-finish broadcast and then switches the viewing room to a live-over scene.
 * init works only when the room's activity is a FragmentActivity: it fetches the view model scoped
 * to that activity, starts the view model's own live-over listener, and subscribes to the finish
 * notification on the main thread. Each notification stores a screenshot as the view model's
 * background and then applies the new scene. unInit disposes only the finish subscription, and the
 * view model's subscriptions end when it is cleared.
 */
package com.teldafen.mobile.meipai.liveover

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.IMediaCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.MeipaiVideoStartLive

class LiveOverReceiver {
    private var d: Disposable? = null
    fun init(liveRoom: IViewingRoom<IChannelBaseParam>) {
        (liveRoom.activity as? FragmentActivity)?.let { activity ->
            val factory = InjectorUtils.provideLiveOverViewModelFactory()
            // Activity scoping means any other code that asks the same activity for this view
            // model gets this instance and sees the LiveData set here.
            val vm = ViewModelProviders.of(activity, factory).get(LiveOverViewModel::class.java)
            vm.registerLiveOverData()
            // If the activity is not a FragmentActivity, nothing is assigned, so unInit does
            // nothing.
            d = ICoreManagerBase.getEntCore().registerBroadcast(MeipaiVideoStartLive.LiveFinishNotify::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        switchLiveRoomToOverComponent(liveRoom, vm)
                    })
        }
    }

    fun unInit() {
        d?.dispose()
    }

    private fun switchLiveRoomToOverComponent(liveRoom: IViewingRoom<IChannelBaseParam>, vm: LiveOverViewModel) {
        val snapshot = ICoreManagerBase.getCore(IMediaCore::class.java).getVideoScreenshot(0)
        // This runs on the main thread because of observeOn above, which LiveData.setValue
        // requires; a null screenshot is accepted and posted as a null background.
        vm.setLiveOverBackGroundResource(snapshot)
        //进入新场景
        liveRoom.applySceneToRoot(Scene.ENTERTAINMENT, "MeiPaiLiveOver")
    }
}
