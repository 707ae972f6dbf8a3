/*
 * Host callbacks a state uses to replace itself or open the task dialog.
 */
package com.teldafen.mobile.heytap.usertask.state

import com.teldafen.mobile.heytap.api.EntryState

interface IStateContext {

    fun setState(state: IState)

    fun showMyTaskDialog(id: String, state: EntryState, currentSec: Int)
}
