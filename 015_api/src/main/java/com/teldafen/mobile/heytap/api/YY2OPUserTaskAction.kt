/*
 * Fetches EntryInfo through TaskEntryCallback, opens the task dialog with id, state and current
 * seconds, and reports a finished countdown by id.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context
import com.teldafen.ipcapi.annotation.ClassId

@ClassId("com.teldafen.mobile.heytap.api.YY2OPUserTaskAction")
interface YY2OPUserTaskAction{
    fun getTaskEntryInfo(callback: TaskEntryCallback)
    fun showMyTaskDialog(context: Context, id: String, state: EntryState, currentSec: Int)
    fun notifyCountDownCompleted(id: String)
}
