/*
 * Contract for an inviter entrance view: show, hide, set label and enabled state, and expose uid
 * and activity.
 */
package com.teldafen.mobile.meipai.lianmai.establish.ui

import android.support.v4.app.FragmentActivity
import android.view.View

interface MPLineInviterEntranceUi {

    fun showEntrance(): View

    fun hideEntrance(): View

    fun setEntranceState(text: CharSequence, enable: Boolean)

    val uid: Long

    val context: FragmentActivity

}
