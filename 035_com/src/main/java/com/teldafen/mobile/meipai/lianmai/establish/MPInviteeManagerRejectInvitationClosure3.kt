/*
 * A completion action that runs the optional rejectOk callback once the reject request completes.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import io.reactivex.functions.Action

internal class MPInviteeManagerRejectInvitationClosure3(private val rejectOk: (() -> Unit)?) : Action {
    override fun run() { rejectOk?.invoke()  }
}
