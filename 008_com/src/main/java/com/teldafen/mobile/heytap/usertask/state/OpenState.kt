/*
 * State that CloseState switches to when its countdown ends: it logs and shows the view's open
 * look. On click it opens the task dialog with EntryState.OPEN and zero seconds, and it ignores
 * pause events.
 */
package com.teldafen.mobile.heytap.usertask.state

import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.BoxEntryView
import com.yy.mobile.util.log.MLog

class OpenState(val id: String): IState {

    override fun show(context: IStateContext, view: BoxEntryView) {
        MLog.info("OpenState", "show $id")
        view.open()
    }

    override fun click(context: IStateContext, view: BoxEntryView) {
        context.showMyTaskDialog(id, EntryState.OPEN, 0)
    }

    override fun pauseAnimation(event: PauseAnimationEvent, view: BoxEntryView) {
    }

    override fun toString(): String {
        return "OpenState(id='$id')"
    }

}
