/*
 * Connects a MeiPaiExtensibleVacancyPresenter to three RxBus event types: channel join, the PK
 * template change and the hour-list switch. bindEvent subscribes the inherited consumer to each
 * type once. projectEventConsume then calls the matching presenter method while invoke is true.
 */
package com.teldafen.mobile.meipai.vacancy.presenter

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import io.reactivex.android.schedulers.AndroidSchedulers

class `MeiPaiExtensibleVacancyPresenter$$EventBinder` : EventProxy<MeiPaiExtensibleVacancyPresenter>() {

    override fun bindEvent(target: MeiPaiExtensibleVacancyPresenter) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The PK and hour-list events are moved to the Android main thread before dispatch.
            // The join event gets no observeOn, so its handler must not assume it runs on the UI
            // thread.
            mSniperDisposableList.add(RxBus.getDefault().register(ChangeToMeiPaiPkTemplateArgs::class.java, true).observeOn(AndroidSchedulers.mainThread()).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HourlistSwitchEvent::class.java, true).observeOn(AndroidSchedulers.mainThread()).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any) {
        if (invoke.get()) {
            // An event of any other type falls through the when and is ignored.
            when (event) {
                is IChannelLinkClient_onJoinChannelSuccess_EventArgs -> target!!.onJoinChannelSuccess(event)
                is ChangeToMeiPaiPkTemplateArgs -> target!!.onPkEventChange(event)
                is HourlistSwitchEvent -> target!!.onHourEntraceEventChange(event)
            }
        }
    }
}
