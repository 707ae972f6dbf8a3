/*
 * View contract for the user-task entry: show or hide it, apply an IState, pause animation for an
 * event, and show box tips.
 */
package com.teldafen.mobile.heytap.usertask

import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.state.IState
import com.yy.mobile.mvp.MvpView

interface IUserTaskComponent : MvpView {

    fun showEntry(show: Boolean)

    fun setState(state: IState)

    fun pauseAnimation(event: PauseAnimationEvent)

    fun showBoxTips()
}
