/*
 * Exposes the latest MPAnchorFanClubInfoEvent from RxBus as LiveData. When it is created, the view
 * model binds an AnchorFanclubViewModel$$EventBinder. That binder sends the event to
 * onPMpAnchorFanClubInfoRsp, which posts it as it arrives. onCleared unbinds the binder, so it
 * stops delivering once the owner releases this view model.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.meipai.fansclub.event.MPAnchorFanClubInfoEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat

class AnchorFanclubViewModel : ViewModel(), EventCompat {

    companion object {
        const val TAG = "AnchorFanclubViewModel"
    }

    /**
     * Holds the most recent fan-club info event for observers that attach later.
     */
    var mMPAnchorFanClubInfoEventLiveData = MutableLiveData<MPAnchorFanClubInfoEvent>()

    private var mAnchorFanclubViewModelSniperEventBinder: EventBinder<AnchorFanclubViewModel>? = null

    init {
        onEventBind()
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
    }

    @BusEvent
    fun onPMpAnchorFanClubInfoRsp(event: MPAnchorFanClubInfoEvent) {
        // Setting value directly is allowed only on the main thread.
        mMPAnchorFanClubInfoEventLiveData.value = event
    }

    override fun onEventBind() {
        // The binder is created once and reused on later bind calls.
        if (mAnchorFanclubViewModelSniperEventBinder == null) {
            mAnchorFanclubViewModelSniperEventBinder = `AnchorFanclubViewModel$$EventBinder`()
        }
        mAnchorFanclubViewModelSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mAnchorFanclubViewModelSniperEventBinder != null) {
            mAnchorFanclubViewModelSniperEventBinder!!.unBindEvent()
        }
    }
}
