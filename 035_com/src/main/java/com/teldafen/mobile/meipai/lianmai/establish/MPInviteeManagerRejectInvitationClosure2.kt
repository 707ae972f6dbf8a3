/*
 * A no-op error consumer: a failed reject is ignored and not even logged.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import io.reactivex.functions.Consumer

internal object MPInviteeManagerRejectInvitationClosure2 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
