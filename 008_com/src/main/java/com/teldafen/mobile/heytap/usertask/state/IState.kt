/*
 * Contract for entry states: show and click get the IStateContext used to switch states or open
 * the dialog, while pauseAnimation gets only the event and view.
 */
package com.teldafen.mobile.heytap.usertask.state

import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.BoxEntryView

interface IState {

    fun show(context: IStateContext, view: BoxEntryView)

    fun click(context: IStateContext, view: BoxEntryView)

    fun pauseAnimation(event: PauseAnimationEvent, view: BoxEntryView)
}
