/*
 * Shows the entry as a countdown built from the EntryInfo's elapsed and total seconds. When no
 * time is left, or when the view's countdown finishes, it hands the context an OpenState for the
 * same id. Completion is reported through the YY2OPUserTaskAction api, and the switch to OpenState
 * happens whether or not that api is found.
 */
package com.teldafen.mobile.heytap.usertask.state

import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.api.YY2OPUserTaskAction
import com.teldafen.mobile.heytap.usertask.BoxEntryView
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog

class CloseState(private val info: EntryInfo): IState {

    private companion object {
        private const val TAG = "CloseState"
    }

    override fun show(context: IStateContext, view: BoxEntryView) {
        MLog.info(TAG, "show $info")
        val remainSec = info.totalSec - info.currentSec
        if (remainSec <= 0) {
            context.setState(OpenState(info.id))
            return
        }

        // Percent already elapsed: with integer seconds, currentSec 30 of totalSec 120 gives 25,
        // with remainSec 90.
        val progress = info.currentSec * 100 / info.totalSec
        MLog.info(TAG, "countDown $progress $remainSec")
        view.countDown(progress, remainSec) {
            MLog.info(TAG, "onComplete $info")
            val yy2op: YY2OPUserTaskAction? = ApiBridge.getApi(YY2OPUserTaskAction::class.java)
            yy2op?.also {
                it.notifyCountDownCompleted(info.id)
            } ?: MLog.error(TAG, "notify failed, instance is null")

            context.setState(OpenState(info.id))
        }
    }

    override fun click(context: IStateContext, view: BoxEntryView) {
        // Turns the view's live percent back into elapsed seconds, so the dialog sees the current
        // progress rather than the starting value: 25 percent of 120 is 30.0, truncated to 30.
        val sec = view.getProgress() * info.totalSec / 100f
        context.showMyTaskDialog(info.id, EntryState.CLOSE, sec.toInt())
    }

    override fun pauseAnimation(event: PauseAnimationEvent, view: BoxEntryView) {
        if (event.pause) {
            view.pauseAnimation()
        } else {
            view.resumeAnimation()
        }
    }

    override fun toString(): String {
        return "CloseState(info=$info)"
    }
}
