/*
 * Shows the entry as a task list and opens the task dialog with the info's own state and zero
 * seconds; it ignores pause events.
 */
package com.teldafen.mobile.heytap.usertask.state

import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.BoxEntryView

class TaskListState(private val info: EntryInfo): IState  {

    override fun show(context: IStateContext, view: BoxEntryView) {
        // The dot flag is true only for TASK_LIST_WITH_DOT; any other state shows the list without
        // it.
        view.taskList(info.state == EntryState.TASK_LIST_WITH_DOT)
    }

    override fun click(context: IStateContext, view: BoxEntryView) {
        // Passes the stored state through unchanged, so the dialog can tell the dotted variant
        // apart.
        context.showMyTaskDialog(info.id, info.state, 0)
    }

    override fun pauseAnimation(event: PauseAnimationEvent, view: BoxEntryView) {
    }

    override fun toString(): String {
        return "TaskListState(info=$info)"
    }
}
