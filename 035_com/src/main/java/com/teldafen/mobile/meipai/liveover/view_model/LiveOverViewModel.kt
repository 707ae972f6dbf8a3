/*
 * Holds the live-over page state as LiveData: the end-of-live figures, the anchor's profile and
 * the background bitmap. This data comes from the repository, a channel-info bus event and the
 * current-video query. Every subscription goes into one CompositeDisposable, which onCleared
 * clears. The broadcast path builds a partial entity and leaves the channel, while
 * requestLiveOverData fills every field from the anchor's act id. Leaving the channel is
 * coordinated through needDelayLeaveChannel. When the video lacks an act id or an anchor uid,
 * leaving waits for a channel-info update or an anchor-info response.
 */
package com.teldafen.mobile.meipai.liveover.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.graphics.Bitmap

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.liveover.entity.LiveOverEntity
import com.teldafen.mobile.meipai.liveover.repository.LiveOverRepository
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LiveOverViewModel(private val repository: LiveOverRepository) : ViewModel(), EventCompat {

    companion object {
        const val TAG = "LiveOverViewModel"
    }

    //回播数据
    var mLiveOverData = MutableLiveData<LiveOverEntity>()
    //主播信息
    val mAnchorInfo = MutableLiveData<MPPersonalCardUserInfo>()
    //背景资源
    var mBgResource = MutableLiveData<Bitmap>()

    /**
     * Collects every subscription started in this class, so a single clear releases them all.
     */
    private val mDisposable = CompositeDisposable()
    /**
     * Stays empty until requestAudienceActIdNoChannel stores the current video's act id, and while
     * it is empty each live-over broadcast runs that query again.
     */
    var mAudienceActId = ""
    /**
     * Set when the current video lacks an act id or an anchor uid; only a successful anchor-info
     * response resets it to false.
     */
    var needDelayLeaveChannel = false

    /**
     * Runs at construction, so the channel-info subscription exists before init registers the
     * broadcast; onEventBind is empty here.
     */
    init {
        onEventBind()
        registerUpdateCurrentChannelInfo()
    }

    /**
     * 向服务器注册场次结束的回调
     */
    fun registerLiveOverData() {
        mDisposable.add(
                repository.registerLiveOverBroadcast()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            MLog.info(TAG, "-- register liveOverData data: $it")
                            if (mAudienceActId.isEmpty()) {
                                requestAudienceActIdNoChannel()
                            }
                            // Runs on every broadcast, whatever the value of
                            // needDelayLeaveChannel.
                            ICoreManagerBase.getChannelLinkCore().leaveChannel()
                            // Only popularity and duration come from the notification, and the
                            // other fields are zero or empty; a later requestLiveOverData replaces
                            // the whole entity.
                            LiveOverEntity(
                                    newAttention = 0,
                                    popularity = it.popularity,
                                    diamondNum = 0,
                                    duration = it.duration,
                                    message = ""
                            )
                        }
                        .subscribe({
                            MLog.info(TAG, "-- register liveOverData info: $it")
                            mLiveOverData.value = it
                        }, {
                            MLog.error(TAG, "-- registerLiveOverData error", it)
                        })
        )
    }

    fun registerUpdateCurrentChannelInfo() {
        mDisposable.add(
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                        .subscribe({
                            MLog.info(TAG, "-- IChannelLinkClient_updateCurrentChannelInfo_EventArgs " +
                                    "update channel info, ow = ${it.channelInfo.sitOwner}")
                            requestAnchorInfo(it.channelInfo.sitOwner)
                            if (needDelayLeaveChannel) {
                                // The flag is not cleared here, so the following anchor-info
                                // response calls leaveChannel again and only then resets it.
                                ICoreManagerBase.getChannelLinkCore().leaveChannel()
                            }
                        }, {
                            MLog.error(TAG, "-- registerUpdateCurrentChannelInfo error", it)
                        })
        )
    }

    /**
     * 请求录播结束页数据，通过主播 ActId
     */
    fun requestLiveOverData() {
        val anchorInfo = ICoreManagerBase.getCore(IAnchorLiveCore::class.java).getCurrentAnchorInfo()
        MLog.info(TAG, "-- requestLiveOverData anchorInfo = $anchorInfo")
        // When there is no current anchor, nothing is requested and mLiveOverData keeps its old
        // value.
        anchorInfo?.let {
            MLog.info(TAG, "-- requestLiveOverData actId = ${anchorInfo.actid}")
            mDisposable.add(repository.requestLiveOverData(anchorInfo.actid)
                    .flatMap { rsp ->
                        Single.just(LiveOverEntity(rsp.newAttention, rsp.popularity, rsp.diamondNum,
                                rsp.duration, rsp.message))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(TAG, "-- requestLiveOverData liveOverData = $it")
                        mLiveOverData.value = it
                    }, {
                        MLog.error(TAG, "-- requestLiveOverData error", it)
                    })
            )
        }
    }

    /**
     * 请求主播信息
     */
    fun requestAnchorInfo(anchorId: Long) {
        mDisposable.add(
                repository.requestAnchorInfo(anchorId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.info(TAG, "-- requestAnchorInfo resp info: $it")
                            mAnchorInfo.value = it
                            if (needDelayLeaveChannel) {
                                ICoreManagerBase.getChannelLinkCore().leaveChannel()
                                needDelayLeaveChannel = false
                            }
                        }, {
                            MLog.error(TAG, "-- requestAnchorInfo error", it)
                        })
        )
    }

    /**
     * 请求当前录播的 ActId 和主播 uid
     */
    fun requestAudienceActIdNoChannel() {
        MLog.info(TAG, "-- requestAudienceActIdNoChannel")
        mDisposable.add(
                MPVideoInfoMgr.queryCurrentVideoInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val actId = it.actid
                            val anchorUid = it.uid
                            MLog.info(TAG, "-- requestAudienceActIdNoChannel " +
                                    "anchorUid = $anchorUid actId = $actId")
                            mAudienceActId = actId
                            // A uid of 0 is treated as missing, so the channel's current top-mic
                            // id is used instead.
                            if (anchorUid == 0L) {
                                val owId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                                requestAnchorInfo(owId)
                            } else {
                                requestAnchorInfo(anchorUid)
                            }
                            // Example: a non-blank act id with uid 5 and no live-over data yet
                            // starts a two-second timer and then leaves. With data present it
                            // leaves at once. A blank act id, or a uid of 0, sets the flag
                            // instead.
                            if (!actId.isNullOrBlank() && anchorUid != 0L) {
                                if (mLiveOverData.value == null) {
                                    // With no live-over data yet, leaving is put off by 2 seconds.
                                    // This timer is added to mDisposable, so onCleared() cancels
                                    // it.
                                    mDisposable.add(Observable.timer(2, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                ICoreManagerBase.getChannelLinkCore().leaveChannel()
                                            }, RxUtils.errorConsumer(TAG)))
                                } else {
                                    ICoreManagerBase.getChannelLinkCore().leaveChannel()
                                }
                            } else {
                                //在未拿到 ActId 时，主动离开需要延迟
                                needDelayLeaveChannel = true
                            }
                        }, {
                            MLog.error(TAG, "-- requestAudienceActIdNoChannel error", it)
                        })
        )
    }

    fun setLiveOverBackGroundResource(bitmap: Bitmap?) {
        MLog.info(TAG, "-- setLiveOverBackGroundResource bitmap = $bitmap")
        // This must be called on the main thread, because LiveData.setValue throws on any other
        // thread.
        mBgResource.value = bitmap
    }

    override fun onCleared() {
        // clear() disposes the subscriptions, including any pending leave timer, but keeps the
        // container usable.
        mDisposable.clear()
        onEventUnBind()
        super.onCleared()
    }

    /**
     * Both EventCompat hooks are empty, so the calls in init and onCleared have no effect here.
     */
    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }
}
