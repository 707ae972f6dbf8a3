/*
 * Turns fan-club admin responses and name-change events from RxBus into LiveData that a UI can
 * observe. When it is created, the view model binds itself through an
 * AnchorChangeNameViewModel$$EventBinder, which subscribes to both event types and calls the two
 * handlers. onCleared unbinds it. Admin responses whose result is 0 are copied into a
 * ChangeClubNameBean. Name-change events are posted as they arrive.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.meipai.fansclub.bean.ChangeClubNameBean
import com.teldafen.mobile.meipai.fansclub.event.FansClubAdminRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubChangeNameEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.log.MLog

class AnchorChangeNameViewModel : ViewModel(), EventCompat {

    /**
     * Updated only when an admin response has result 0; a failed response leaves the earlier value
     * in place.
     */
    var mAnchorAdminLiveData = MutableLiveData<ChangeClubNameBean>()
    var mAnchorChangeNameLiveData = MutableLiveData<FansClubChangeNameEvent>()
    private var mAnchorChangeNameViewModelSniperEventBinder: EventBinder<AnchorChangeNameViewModel>? = null

    init {
        // Binding here means events start arriving as soon as the view model is built; LiveData
        // keeps the latest value for observers that attach later.
        onEventBind()
    }

    @BusEvent
    fun onFansClubAdminRspEvent(event: FansClubAdminRspEvent) {
        if (event.result == 0) {
            var bean = ChangeClubNameBean()
            bean.clubName = event.name
            bean.status = event.status
            bean.btntext = event.btnTxt
            // Copies the tips list into a new array, since the bean holds notes as an array.
            bean.notes = event.tips.toTypedArray()
            // Setting value directly is allowed only on the main thread.
            mAnchorAdminLiveData.value = bean
        } else {
            MLog.info("AnchorChangeNameViewModel", "event.result != 0")
        }
    }

    @BusEvent
    fun onFansClubChangeNameEvent(event: FansClubChangeNameEvent) {
        mAnchorChangeNameLiveData.value = event
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
    }

    override fun onEventBind() {
        // The binder is created once and reused by later bind calls.
        if (mAnchorChangeNameViewModelSniperEventBinder == null) {
            mAnchorChangeNameViewModelSniperEventBinder = `AnchorChangeNameViewModel$$EventBinder`()
        }
        mAnchorChangeNameViewModelSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mAnchorChangeNameViewModelSniperEventBinder != null) {
            mAnchorChangeNameViewModelSniperEventBinder!!.unBindEvent()
        }
    }
}
