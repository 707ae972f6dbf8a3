/*
 * A no-op completion action: the completion signal it receives is ignored.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import io.reactivex.functions.Action

internal object MPInviteeManagerCheckExpireClosure : Action {
    override fun run() {}
}
