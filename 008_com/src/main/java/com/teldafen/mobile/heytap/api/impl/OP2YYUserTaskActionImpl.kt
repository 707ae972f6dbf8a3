/*
 * Forwards task-entry updates, gift-panel requests and animation pauses onto RxBus, logging each
 * call. Receivers pick them up by event type.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.OP2YYUserTaskAction
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.yy.mobile.RxBus
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.util.log.MLog

class OP2YYUserTaskActionImpl : OP2YYUserTaskAction {
    override fun updateTaskEntry(info: EntryInfo) {
        MLog.info("OP2YYUserTaskActionImpl","updateTaskEntry = ${info}")
        // The EntryInfo itself is posted as the event, so subscribers listen for that type.
        RxBus.getDefault().post(info)
    }

    override fun showGiftPanel() {
        MLog.info("OP2YYUserTaskActionImpl","showGiftPanel")
        // The true flag is passed into OpentGiftComponent as is.
        val event = OpentGiftComponent(true)
        RxBus.getDefault().post(event)
    }

    override fun pauseAnimation(event: PauseAnimationEvent) {
        MLog.info("OP2YYUserTaskActionImpl","pauseAnimal=${event}")
        // The caller's PauseAnimationEvent is posted unchanged rather than wrapped.
        RxBus.getDefault().post(event)
    }
}
