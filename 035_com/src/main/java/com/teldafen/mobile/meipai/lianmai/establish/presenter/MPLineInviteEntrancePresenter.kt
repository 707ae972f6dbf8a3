/*
 * Contract for a co-host entrance button; both calls run on the main thread.
 */
package com.teldafen.mobile.meipai.lianmai.establish.presenter

import android.support.annotation.MainThread

interface MPLineInviteEntrancePresenter {
    @MainThread
    fun inviteOrCloseLine()
    @MainThread
    fun destroy()
}
