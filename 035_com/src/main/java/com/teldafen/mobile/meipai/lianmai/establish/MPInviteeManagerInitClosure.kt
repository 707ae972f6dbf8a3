/*
 * Maps invitee state changes onto the line template: Idle switches it off (false), Connect
 * switches it on (true), and every other state leaves it unchanged.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineTemplateSwitcher
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import io.reactivex.functions.Consumer

internal class MPInviteeManagerInitClosure(private val template: MPLineTemplateSwitcher) : Consumer<InviteeState> {
    override fun accept(state: InviteeState) {
        when (state) {
            InviteeState.Idle -> template.switch(false)
            InviteeState.Connect -> template.switch(true)
            else -> {
            }
        }
    }
}
