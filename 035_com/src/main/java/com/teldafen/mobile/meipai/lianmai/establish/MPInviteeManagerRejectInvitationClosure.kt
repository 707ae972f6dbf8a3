/*
 * A no-op completion action for a reject request; completion needs no handling.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import io.reactivex.functions.Action

internal object MPInviteeManagerRejectInvitationClosure : Action {
    override fun run() { }
}
