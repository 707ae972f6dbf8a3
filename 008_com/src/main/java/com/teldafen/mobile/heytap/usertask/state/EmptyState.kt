/*
 * Idle entry state: it shows the view's empty look, opens the task dialog with EntryState.EMPTY
 * and zero seconds on click, and does nothing on pause events.
 */
package com.teldafen.mobile.heytap.usertask.state

import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.BoxEntryView

class EmptyState(val id: String): IState {

    override fun show(context: IStateContext, view: BoxEntryView) {
        view.empty()
    }

    override fun click(context: IStateContext, view: BoxEntryView) {
        context.showMyTaskDialog(id, EntryState.EMPTY, 0)
    }

    override fun pauseAnimation(event: PauseAnimationEvent, view: BoxEntryView) {
    }

    override fun toString(): String {
        return "EmptyState(id='$id')"
    }
}
