/*
 * Turns two RxBus events into LiveData for the gift panel, both observed on the main thread
 * because setValue requires it. An AR lock event records the anchor's permission and publishes the
 * type, level and sent count as ARGiftInfo. A free gift update publishes true as a backpack reload
 * signal. onCleared clears both subscriptions.
 */
package com.teldafen.mobile.heytap.gift.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftUpdate_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yymobile.core.gift.ArGiftLockStatusEventArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 礼物面板的数据：AR 礼物锁等级（按主播记下是否支持）与背包更新
 */
class YYGiftComponentViewModel : ViewModel() {

    val mARGiftInfoLiveData = MutableLiveData<ARGiftInfo>()
    /**
     * Only ever set to true, so observers treat each emission as a trigger rather than as a state.
     */
    val mUpDataPackageDataLiveData = MutableLiveData<Boolean>()

    /** 主播 uid -> 是否支持播放 AR 特效 */
    val anchorPermittedMap = HashMap<Long, Boolean>()

    private val disposables = CompositeDisposable()

    init {
        disposables.add(RxBus.getDefault().register(ArGiftLockStatusEventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A later event for the same anchor overwrites the earlier value.
                anchorPermittedMap[it.anchorUid] = it.permitted
                mARGiftInfoLiveData.value = ARGiftInfo(it.type, it.level, it.curLevelGiftSetNum)
            }, RxUtils.errorConsumer("YYGiftComponentViewModel")))
        disposables.add(RxBus.getDefault().register(IGiftClient_onFreeGiftUpdate_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mUpDataPackageDataLiveData.value = true }, RxUtils.errorConsumer("YYGiftComponentViewModel")))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
