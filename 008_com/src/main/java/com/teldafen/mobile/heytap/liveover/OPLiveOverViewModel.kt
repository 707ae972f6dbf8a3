/*
 * Keeps the live-over state for one activity as LiveData: the latest live-over hint and the
 * profile of the current seat owner. When it is created, it starts listening on RxBus for
 * channel-info updates and profile results. A channel update with a positive sitOwner records that
 * uid, then either publishes a cached profile right away or requests one. A requested profile is
 * published only if its uid still matches. The hint broadcast is subscribed only through
 * registerLiveOverHintNotify. Every subscription goes into one CompositeDisposable that onCleared
 * clears, and each observes on the main thread because setting LiveData.value is only allowed
 * there.
 */
package com.teldafen.mobile.heytap.liveover

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import protocol.server.nano.OPLiveOver

class OPLiveOverViewModel : ViewModel() {
    var liveOverData = MutableLiveData<OPLiveOver.NotifyLiveoverHint>()
    var anchorInfoData = MutableLiveData<OPEntUserInfo>()
    /**
     * -1 until the first valid update; onSitOwnerChange accepts only positive uids, so no profile
     * result matches before then.
     */
    private var currentOwnerUid = -1L
    private val disposableList = CompositeDisposable()

    fun registerLiveOverHintNotify(): Disposable {
        val disposable = ICoreManagerBase.getEntCore().registerBroadcast(OPLiveOver.NotifyLiveoverHint::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "NotifyLiveOverHint: resp = $it")
                    liveOverData.value = it
                }, RxUtils.errorConsumer(TAG))

        disposableList.add(disposable)
        // The same disposable is also held in disposableList, so a caller may dispose it early,
        // and onCleared handles it otherwise.
        return disposable
    }

    private fun registerUpdateCurrentChannelInfo() {
        val disposable = RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both this bus path and direct calls forwarded by OPLiveOverReceiver end in
                    // onSitOwnerChange; a repeated uid just republishes the profile or requests it
                    // again.
                    updateCurrentChannelInfo(it)
                }, RxUtils.errorConsumer(TAG))

        disposableList.add(disposable)
    }

    fun updateCurrentChannelInfo(eventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val sitOwner: Long = eventArgs.channelInfo.sitOwner
        MLog.info(TAG, "updateCurrentChannelInfo: sitOwner = $sitOwner")
        onSitOwnerChange(sitOwner)
    }

    private fun registerOnRequestProfile() {
        val disposable = RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Ignores results for other users and stale replies: if the owner changes from
                    // 100 to 200, a late reply for 100 no longer matches.
                    if (it.info.uid == currentOwnerUid) {
                        MLog.info(TAG, "get anchor info from remote: ${it.info}")
                        anchorInfoData.value = it.info as OPEntUserInfo
                    }
                }, RxUtils.errorConsumer(TAG))
        disposableList.add(disposable)
    }

    private fun onSitOwnerChange(sitOwner: Long) {
        // For example, sitOwner 0 leaves both currentOwnerUid and anchorInfoData unchanged.
        if (sitOwner <= 0) {
            return
        }
        currentOwnerUid = sitOwner
        val cacheInfo = (ICoreManagerBase.getCore(IProfileCore::class.java) as IProfileCore).getCachedProfileInfo(sitOwner)

        // Use the cached profile if present, otherwise request it; the result arrives via registerOnRequestProfile
        if (cacheInfo != null) {
            MLog.info(TAG, "get anchor info from cache: $cacheInfo")
            anchorInfoData.value = cacheInfo as OPEntUserInfo
        } else {
            // Both the user core and the profile core are asked, but only
            // IProfileClient_onRequestProfile_EventArgs results are used here.
            ICoreManagerBase.getUserCore().requestDetailUserInfo(sitOwner, true)
            (ICoreManagerBase.getCore(IProfileCore::class.java) as IProfileCore).requestProfile(sitOwner)
        }
    }

    override fun onCleared() {
        MLog.info(TAG, "onCleared")
        // clear disposes every collected subscription.
        disposableList.clear()
        super.onCleared()
    }

    companion object {
        private const val TAG = "OPLiveOverViewModel"

        fun get(act: FragmentActivity): OPLiveOverViewModel {
            // Scoped to the activity, so the init subscriptions are created once per activity
            // instance, not once per call.
            return ViewModelProviders.of(act).get(OPLiveOverViewModel::class.java)
        }
    }

    init {
        // This init block comes after the property initializers, so disposableList already exists
        // when these subscriptions are added to it.
        registerUpdateCurrentChannelInfo()
        registerOnRequestProfile()
    }
}
