/*
 * Holds activity-scoped state for the live-over screen: the latest live-over hint and the current
 * anchor's profile, both as LiveData observed by OpLiveOverComponent. From construction until
 * onCleared, it listens on RxBus for channel info updates and for profile responses. A channel
 * update sets the anchor uid and takes the profile from cache or requests it, and a profile
 * response is accepted only for that uid. The two register methods subscribe to server broadcasts
 * and hand their disposables to the caller, so onCleared does not end those subscriptions.
 */
package com.teldafen.mobile.oppo.liveover

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.teldafen.mobile.oppo.profile.OppoEntUserInfo
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import protocol.server.nano.OppoLiveOver

class OpLiveOverViewModel : ViewModel() {

    var liveOverData: MutableLiveData<OppoLiveOver.NotifyLiveoverHint> = MutableLiveData()

    var anchorInfoData: MutableLiveData<OppoEntUserInfo> = MutableLiveData()

    /**
     * Stays -1 until a channel update with a positive sitOwner arrives; profile responses for
     * other uids are dropped.
     */
    private var currentOwnerUid = -1L

    private val disposableList = CompositeDisposable()

    init {
        registerUpdateCurrentChannelInfo()
        registerOnRequestProfile()
    }

    /**
     * When the live ends, this leaves the channel and switches the room's root scene. The caller
     * owns the returned subscription and must dispose it.
     */
    fun registerLiveOverNotify(liveRoom: IViewingRoom<IChannelBaseParam>): Disposable {

        val disposable = ICoreManagerBase.getEntCore().registerBroadcast(ClientVideo.LiveFinishNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    MLog.info(TAG, "LiveFinishNotify: resp = $resp")
                    ICoreManagerBase.getChannelLinkCore().leaveChannel()
                    liveRoom.applySceneToRoot(Scene.ENTERTAINMENT, "oppo_over")
                }, { error ->
                    MLog.error(TAG, "LiveFinishNotify: error = ${error.message}")
                })
        return disposable
    }

    fun registerLiveOverHintNotify(): Disposable {
        // Switching to the main thread is needed because LiveData.value may only be set there.
        val disposable = ICoreManagerBase.getEntCore().registerBroadcast(OppoLiveOver.NotifyLiveoverHint::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    MLog.info(TAG, "NotifyLiveOverHint: resp = $resp")
                    liveOverData.value = resp
                }, { error ->
                    MLog.error(TAG, "NotifyLiveOverHint: error = ${error.message}")
                })
        return disposable
    }

    private fun registerUpdateCurrentChannelInfo() {
        disposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    val sitOwner = resp.channelInfo.sitOwner
                    MLog.info(TAG, "registerUpdateCurrentChannelInfo: sitOwner = $sitOwner")
                    // Non-positive owner uids are ignored, which leaves the previous anchor uid
                    // and profile in place.
                    if (sitOwner <= 0) {
                        return@subscribe
                    }
                    // The uid is stored before the lookup so that the response to requestProfile
                    // can be matched in registerOnRequestProfile.
                    this.currentOwnerUid = sitOwner
                    ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(sitOwner)?.let { cacheInfo ->
                        MLog.info(TAG, "get anchor info from cache: $cacheInfo")
                        anchorInfoData.value = cacheInfo as OppoEntUserInfo
                    } ?: let {
                        ICoreManagerBase.getCore(IProfileCore::class.java).requestProfile(sitOwner)
                    }

                }, { error ->
                    MLog.error(TAG, "updateCurrentChannelInfo: error = ${error.message}")
                }))
    }

    private fun registerOnRequestProfile() {
        disposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.info.uid == this.currentOwnerUid) {
                        MLog.info(TAG, "get anchor info from remote: ${resp.info}")
                        anchorInfoData.value = resp.info as OppoEntUserInfo
                    }
                }, { error ->
                    MLog.error(TAG, "onRequestProfile: error = ${error.message}")
                }))
    }


    override fun onCleared() {
        // Only the two RxBus subscriptions are disposed here; broadcast subscriptions are ended by
        // their holder.
        disposableList.clear()
        super.onCleared()
    }

    companion object {
        private const val TAG = "OpLiveOverViewModel"
        /**
         * ViewModelProviders scopes the instance to the activity, so the component and the
         * receiver share one view model per activity.
         */
        fun get(act: FragmentActivity): OpLiveOverViewModel {
            return ViewModelProviders.of(act).get(OpLiveOverViewModel::class.java)
        }
    }
}
