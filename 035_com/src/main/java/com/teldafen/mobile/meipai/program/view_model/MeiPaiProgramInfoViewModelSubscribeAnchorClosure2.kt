/*
 * Error consumer for the subscribe-anchor stream; the throwable is logged under the view model's
 * tag, nothing else.
 */
package com.teldafen.mobile.meipai.program.view_model

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object MeiPaiProgramInfoViewModelSubscribeAnchorClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error(MeiPaiProgramInfoViewModel.TAG, t)
    }
}
