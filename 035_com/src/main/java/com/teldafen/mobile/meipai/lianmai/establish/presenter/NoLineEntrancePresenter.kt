/*
 * Hides the entrance once at construction, and ignores both clicks and destroy, so callers can
 * treat it like any other presenter.
 */
package com.teldafen.mobile.meipai.lianmai.establish.presenter

import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi

/**
 * 该类是无连麦入口的 [MPLineInviteEntrancePresenter] 实现
 */
class NoLineEntrancePresenter(ui: MPLineInviterEntranceUi) : MPLineInviteEntrancePresenter {

    init {
        ui.hideEntrance()
    }

    override fun inviteOrCloseLine() {}

    override fun destroy() {}
}
